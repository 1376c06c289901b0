/*
 * Opens the agreement from row 4 of the home menu and checks the page. The checks cover the
 * pageType extra, the subtitle, a WebView URL ending in type=5 with JavaScript on, links loaded in
 * the same view, and the right header button finishing the activity.
 */
package com.dorrorel.dinner_distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.user.AccountTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The agreement page from the courier menu. */
public class HelpDetailActivityTest extends AccountTest {

    @Test
    public void theCourierMenuOpensTheAgreementInTheWebView() throws Exception {
        Activity home = start(signIn("13800000001", "123456"));
        Intent open = tapMenuRow(home, 4);
        assertEquals("other", open.getStringExtra("pageType"));
        Activity page = start(open);
        // Idling lets the activity's posted load steps run before the WebView is inspected.
        idleFor(100);
        assertEquals(string(R.string.distri_aggrement_title),
                ((TextView) page.findViewById(R.id.header_htv_subtitle)).getText().toString().replace("\u202b", ""));
        WebView web = page.findViewById(R.id.activity_about_agreement_webView);
        ShadowWebView shadow = shadowOf(web);
        // The last loaded URL is passed as the failure message, so a mismatch shows the actual
        // address.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("ug/v1/about/detail?type=5"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // a link opens in the same view
        String link = servers.baseUrl() + "ug/v1/about/detail?type=3";
        // A true return together with the link becoming the last loaded URL shows the client loads
        // the link itself rather than handing it off.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        click(page, R.id.header_layout_rightview_container);
        assertTrue(page.isFinishing());
    }
}
