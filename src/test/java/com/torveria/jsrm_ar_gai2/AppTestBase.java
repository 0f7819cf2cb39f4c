package com.torveria.jsrm_ar_gai2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torveria.jsrm_ar_gai2.Activity.MainActivity;
import com.torveria.jsrm_ar_gai2.Activity.U3dPlayActivity;
import com.torveria.jsrm_ar_gai2.Helper.MyDbHelper;
import com.torveria.jsrm_ar_gai2.Helper.PlayMusicManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its manifest does. The app's singletons are dropped so that no test sees
 * another's, and Robolectric's media engine is told the music's length so that it plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        drop(MyDbHelper.class, "myDbHelper");
        drop(PlayMusicManager.class, "playMusicManager");
    }

    private static void drop(Class<?> type, String name) throws Exception {
        Field instance = type.getDeclaredField(name);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The launcher activity that the manifest names, started with its launch intent. */
    protected static MainActivity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The AR player as the main screen's button opens it. */
    protected static ActivityController<U3dPlayActivity> openPlayer(MainActivity main) {
        main.findViewById(R.id.open_player).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(U3dPlayActivity.class, intent).setup();
    }

    /** Messages the app sent to Unity, as the Unity stand-in logs them. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
