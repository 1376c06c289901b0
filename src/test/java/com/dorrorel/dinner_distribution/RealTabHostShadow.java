package com.dorrorel.dinner_distribution;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code: Robolectric's built-in shadow replaces its tab handling (tab
 * views on the host, no TabWidget before attachment), which the tab hosts of the app can't use.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
