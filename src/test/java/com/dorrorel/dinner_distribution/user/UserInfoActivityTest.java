/*
 * Tests the profile screen with couriers 101, 102 and 103, each signed in and waiting for the
 * server's profile to fill the real name. It checks the shown fields, editing the real name
 * through a dialog, and uploading an avatar. The avatar test controls the image picker through the
 * imgsel.pick system property: without it a pick sends nothing, and with it the given PNG is
 * uploaded and displayed. The remaining tests cover unbinding WeChat and the rows that open other
 * screens.
 */
package com.dorrorel.dinner_distribution.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.CustomerTipsActivity;
import com.dorrorel.dinner_distribution.activity.GPSLocationActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ServerState;

/** The profile, its real name, avatar and WeChat rows, and the screens it opens. */
public class UserInfoActivityTest extends AccountTest {

    /**
     * An opaque ARGB colour painted into the picked image and looked for at the centre of the
     * shown avatar.
     */
    private static final int PICKED_COLOR = 0xFF2E7D32;

    @After
    public void forgetPick() {
        // Clears the property set by the avatar test so no later test picks that file.
        System.clearProperty("imgsel.pick");
    }

    private Activity profile(String phone) throws Exception {
        signIn(phone, "123456");
        Activity profile = start(new Intent(app, UserInfoActivity.class));
        TextView realName = profile.findViewById(R.id.real_name);
        // A non-empty real name shows the server's profile has arrived.
        waitUntil("the profile", () -> realName.getText().length() > 0);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersProfileAndAnEditedRealName() throws Exception {
        ServerState.User me = servers.state.user(101);
        Activity profile = profile("13800000001");
        assertEquals(me.realName, text(profile, R.id.real_name));
        assertEquals("13800000001", text(profile, R.id.tv_phone));
        assertEquals(string(R.string.is_binded), text(profile, R.id.wechat_state));

        click(profile, R.id.lv_real_name);
        Dialog input = ShadowDialog.getLatestDialog();
        TextView field = input.findViewById(R.id.et_text);
        // The dialog opens filled with the current name.
        assertEquals(me.realName, field.getText().toString());
        field.setText("ئەركىن ساۋۇت");
        input.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the new name", () -> "ئەركىن ساۋۇت".equals(text(profile, R.id.real_name)));
        // The server's record itself was updated, not just the label.
        assertEquals("ئەركىن ساۋۇت", me.realName);
        assertFalse(input.isShowing());
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownACancelledPickUploadsNothing() throws Exception {
        Activity profile = profile("13800000002");
        ImageView avatar = profile.findViewById(R.id.avatar);
        waitUntil("the server's avatar", () -> avatar.getDrawable() != null);

        click(profile, R.id.ll_img_select);
        idleFor(1000);
        // Without the property the pick yields nothing, so after a second the server still has no
        // avatar.
        assertNull(servers.state.user(102).avatar);

        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        Bitmap picked = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picked.eraseColor(PICKED_COLOR);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless, so the decoded pixels keep
            // PICKED_COLOR exactly.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("imgsel.pick", png.getPath());
        click(profile, R.id.ll_img_select);
        waitUntil("the upload", () -> servers.state.user(102).avatar != null);
        // The byte count must match the file, so the upload sent the picked file's contents.
        assertEquals(png.length(), servers.state.user(102).avatar.length);
        // Idles inside the poll so the image load and its fade can finish.
        waitUntil("the picked avatar shown", () -> { idleFor(100); return shownColor(avatar) == PICKED_COLOR; });
    }

    /** The colour at the middle of what an image view shows (the last layer of a cross-fade). */
    private static int shownColor(ImageView view) {
        Drawable d = view.getDrawable();
        // A cross-fade keeps the old and new images as layers; the last layer is the incoming one.
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        // Returning 0 never equals the opaque PICKED_COLOR, so the wait keeps polling.
        if (d == null) return 0;
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        // Draws into an 8×8 bitmap and reads pixel (4, 4), so the image's own size and scaling do
        // not matter.
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    @Test
    public void rebindingWechatUnbindsAndShowsTheServersMessage() throws Exception {
        Activity profile = profile("13800000003");
        click(profile, R.id.ll_wechat);
        waitUntil("unbound", () -> string(R.string.is_not_binded).equals(text(profile, R.id.wechat_state)));
        // Unbinding leaves an empty openid on the server.
        assertEquals("", servers.state.user(103).openid);
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("ئۈندىدار باغلىنىشى بىكار قىلىندى، ئۈندىداردا قايتا باغلاڭ",
                ((TextView) message.findViewById(R.id.dialog_warning_text)).getText().toString());
    }

    @Test
    public void itsRowsOpenTipsPositionAndPassword() throws Exception {
        Activity profile = profile("13800000001");
        click(profile, R.id.ll_tips);
        assertEquals(CustomerTipsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Idles between taps so each started activity is settled before the next row is tapped.
        idleFor(1000);
        click(profile, R.id.linear_loc);
        assertEquals(GPSLocationActivity.class.getName(), nextStarted().getComponent().getClassName());
        idleFor(1000);
        click(profile, R.id.linear_change_pass);
        assertEquals(ChangePassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Only the password row closes the profile as it opens its screen.
        assertTrue(profile.isFinishing());
    }
}
