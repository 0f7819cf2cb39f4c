/*
 * Robolectric tests of app start-up and of MyDbHelper's storage. The first test starts the
 * launcher activity through startApp and checks that start-up initialised Fresco, registered the
 * app with the WeChat SDK, installed the Weibo app key, and gave the three main-screen buttons
 * their labels. The others check MyDbHelper: keyed values where a later save replaces an earlier
 * one and an absent key yields its default, and objects turned into bytes and back.
 */
package com.torveria.jsrm_ar_gai2;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.Button;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sina.weibo.sdk.WbSdk;
import com.torveria.jsrm_ar_gai2.Activity.MainActivity;
import com.torveria.jsrm_ar_gai2.Helper.MyDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/** The app's start (also the README's start command), and stored values and object bytes. */
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsFromManifestAndShowsMainScreen() throws Exception {
        MainActivity main = startApp();

        assertTrue(Fresco.hasBeenInitialized());
        String wxAppId = main.getString(R.string.wx_appId);
        // The WeChat SDK's log lines are where the test can see registration, so it looks there
        // for the app id and for the register call.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(item -> item.msg.contains("appId = " + wxAppId)));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(item -> item.msg.startsWith("register app")));
        assertEquals(main.getString(R.string.weibo_appId), WbSdk.getAuthInfo().getAppKey());
        assertEquals("打开AR", ((Button) main.findViewById(R.id.open_player)).getText());
        assertEquals("设置", ((Button) main.findViewById(R.id.open_setting)).getText());
        assertEquals("在主页中打开AR", ((Button) main.findViewById(R.id.open_u3d)).getText());
    }

    @Test
    public void storedValuesAreReplacedPerKeyWithDefaultWhenAbsent() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored under "absent", so the int default comes back as the string "7".
        assertEquals("7", MyDbHelper.getDataFromDB(context, "absent", 7));
        MyDbHelper.saveDataToDB(context, "first", "key");
        MyDbHelper.saveDataToDB(context, "second", "key");
        MyDbHelper.saveDataToDB(context, "other", "key2");
        // Saving "second" under the same key replaced "first", while "key2" kept its own value.
        assertEquals("second", MyDbHelper.getDataFromDB(context, "key", "default"));
        assertEquals("other", MyDbHelper.getDataFromDB(context, "key2", "default"));
    }

    @Test
    public void objectsRoundTripThroughBytesAndBadBytesGiveNull() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals(list, MyDbHelper.FanXulieHua(MyDbHelper.XulieHua(list)));
        // Three bytes that form no serialised stream, and a plain Object that is not Serializable,
        // each give null rather than an exception.
        assertNull(MyDbHelper.FanXulieHua(new byte[]{1, 2, 3}));
        assertNull(MyDbHelper.XulieHua(new Object()));
    }
}
