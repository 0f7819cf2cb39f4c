/*
 * Robolectric tests of sharing from the AR player. unity_share with a path shows ShareDialog under
 * the tag "share" with that path as its argument, while an empty path shows nothing. The second
 * test writes a real PNG and clicks each share button in turn, checking what reached each SDK: a
 * WeChat sendReq log line, a QQ "not installed" log until a QQ share activity is registered, then
 * QQ's send intent, and Weibo's send intent with its text and image bytes.
 */
package com.torveria.jsrm_ar_gai2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.torveria.jsrm_ar_gai2.Activity.U3dPlayActivity;
import com.torveria.jsrm_ar_gai2.View.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** Unity asks the player to share a picture, and each button hands it to its SDK. */
public class ShareTest extends AppTestBase {

    private static String writePicture(U3dPlayActivity player) throws Exception {
        // A decodable file is needed because the WeChat and Weibo branches decode it with
        // BitmapFactory and QQ is given its path.
        File file = new File(player.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300×200 picture, so the WeChat thumbnail is squeezed to a 100×100 square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void share(U3dPlayActivity player, String path, int button) {
        player.unity_share(path);
        // The dialog is added by a fragment transaction, so the looper must run before it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getDialog().findViewById(button).performClick();
        // The second idle lets the click's dismissal complete, so each share starts with no dialog
        // under the tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharePathShowsDialogAndEmptyPathShowsNothing() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        // An empty path opens no dialog at all.
        player.unity_share("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.getSupportFragmentManager().findFragmentByTag("share"));

        player.unity_share("/sdcard/picture.png");
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) player.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("/sdcard/picture.png", dialog.getArguments().getString("filePath"));
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void eachButtonHandsPictureToItsSdk() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        String path = writePicture(player);

        share(player, path, R.id.share_wechat);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(item -> item.msg.startsWith("sendReq")));
        // The dialog dismissed itself after the WeChat share, so the tag finds nothing.
        assertNull(player.getSupportFragmentManager().findFragmentByTag("share"));

        share(player, path, R.id.share_qq);
        // With no QQ app known to the package manager, the QQ share logs error code -1 under the
        // "lzc" tag and starts nothing.
        assertTrue(ShadowLog.getLogsForTag("lzc").stream().anyMatch(item -> item.msg.equals("-1 QQ is not installed")));

        // Registering an activity in com.tencent.mobileqq that answers ACTION_SEND in the default
        // category makes QQ count as installed for the next share.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(qq, filter);
        share(player, path, R.id.share_qq);
        // The dialog passes only the File, yet the intent carries the app name as title,
        // share_content as summary, share_url as target link and the path as local image.
        Intent toQq = shadowOf(player).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertEquals(player.getString(R.string.app_name), toQq.getStringExtra("title"));
        assertEquals(player.getString(R.string.share_content), toQq.getStringExtra("summary"));
        assertEquals(player.getString(R.string.share_url), toQq.getStringExtra("targetUrl"));
        assertEquals(path, toQq.getStringExtra("imageLocalUrl"));

        share(player, path, R.id.share_weibo);
        // WbShareHandler starts an ACTION_SEND intent to com.sina.weibo, so the share shows up as
        // the next started activity, with the text and the JPEG bytes of the picture.
        Intent toWeibo = shadowOf(player).getNextStartedActivity();
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertEquals(player.getString(R.string.share_content), toWeibo.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(toWeibo.getByteArrayExtra("imageData").length > 0);
    }
}
