/*
 * Robolectric tests of U3dPlayActivity opened from the main screen: its Unity view and loading
 * bar, the loading-complete and loading-failure callbacks, back before and after loading,
 * reopening with a new intent, and forwarding of other input to Unity. Messages to Unity are read
 * from the log through unityMessages. The player's timer is followed as a java.util.Timer thread,
 * picked out by its default "Timer-" name, so tests can check that failure or reopening ends it.
 */
package com.torveria.jsrm_ar_gai2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torveria.jsrm_ar_gai2.Activity.U3dPlayActivity;
import com.torveria.jsrm_ar_gai2.View.MyUnity;
import com.torveria.jsrm_ar_gai2.View.SettingDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The AR player opened from the main screen: loading, failure, closing, reopening and input. */
public class U3dPlayActivityTest extends AppTestBase {

    private static ProgressBar bar(U3dPlayActivity player) {
        return player.findViewById(R.id.progress_view);
    }

    private static int loadingVisibility(U3dPlayActivity player) {
        return player.findViewById(R.id.loadding).getVisibility();
    }

    /** The threads of the java.util.Timer instances now alive. */
    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        // Thread.getAllStackTraces lists every live thread; a java.util.Timer given no name calls
        // its thread "Timer-" plus a number.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** The one timer thread started since the threads before were taken. */
    private static Thread timerStartedSince(Set<Thread> before) {
        Set<Thread> started = timerThreads();
        // Removing the threads seen before leaves those started since; the test expects exactly
        // one, from the player just opened.
        started.removeAll(before);
        assertEquals(1, started.size());
        return started.iterator().next();
    }

    /** Waits a second for the timer's thread to end. */
    private static void assertTimerEnds(Thread timer) throws InterruptedException {
        // join waits at most 1000 ms and returns early if the thread ends; isAlive then tells
        // whether it did.
        timer.join(1000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void openedPlayerShowsUnityAndBarWaitsAt81() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        ViewGroup parent = player.findViewById(R.id.u3d_parent);
        assertTrue(parent.getChildAt(0) instanceof MyUnity);
        assertEquals(View.VISIBLE, loadingVisibility(player));

        // Starting at 76 lets the bar reach 81 quickly; 400 ms more with the looper run must leave
        // it at 81, so it holds there while loading is unfinished.
        bar(player).setProgress(76);
        assertTrue(idleUntil(() -> bar(player).getProgress() == 81));
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(81, bar(player).getProgress());
    }

    @Test
    public void loadingCompleteRunsBarTo100AndSendsSavedSettings() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        // Saved after the player opened, these still reach Unity, so they are read at loading
        // completion: (1.5, false, true, 40) is sent as false, 1.5, 40, auto-voice first, then
        // ratio, then volume, with the music switch not sent.
        SettingDialog.saveSetting(player, 1.5f, false, true, 40);
        bar(player).setProgress(95);
        player.unity_loading_complete("obj");

        assertEquals(Collections.singletonList("obj.UNITY_send_setting(false,1.5,40)"), unityMessages());
        // From 95 the bar runs on to 100, and the loading view is hidden once it arrives.
        assertTrue(idleUntil(() -> loadingVisibility(player) == View.GONE));
        assertEquals(100, bar(player).getProgress());
    }

    @Test
    public void loadingFailureClosesWithToast() throws Exception {
        Set<Thread> before = timerThreads();
        ActivityController<U3dPlayActivity> controller = openPlayer(startApp());
        Thread timer = timerStartedSince(before);
        U3dPlayActivity player = controller.get();
        player.unity_loading_failure("error");
        // The failure callback finishes the player with a toast; after destroy the timer thread
        // must end within a second.
        assertTrue(player.isFinishing());
        assertEquals("打开失败！", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        assertTimerEnds(timer);
    }

    @Test
    public void closingBeforeLoadFinishesAndSendsNothing() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        // Back before loading completes finishes the player and sends Unity nothing.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void closingAfterLoadStopsUnityAndKeepsPlayer() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        player.unity_loading_complete("obj");
        // After loading, back becomes UNITY_stop_all, the message after the settings, and the
        // player stays open.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("obj.UNITY_stop_all()", unityMessages().get(1));
        assertFalse(player.isFinishing());
    }

    @Test
    public void reopeningAfterLoadSendsSettingsAgain() throws Exception {
        ActivityController<U3dPlayActivity> controller = openPlayer(startApp());
        controller.get().unity_loading_complete("obj");
        // A new intent after loading keeps the loading view hidden and sends the settings a second
        // time.
        controller.newIntent(new Intent(controller.get(), U3dPlayActivity.class));
        assertEquals(View.GONE, loadingVisibility(controller.get()));
        assertEquals(Arrays.asList("obj.UNITY_send_setting(true,1.0,100)", "obj.UNITY_send_setting(true,1.0,100)"), unityMessages());
    }

    @Test
    public void reopeningBeforeLoadRestartsBar() throws Exception {
        Set<Thread> before = timerThreads();
        ActivityController<U3dPlayActivity> controller = openPlayer(startApp());
        Thread timer = timerStartedSince(before);
        bar(controller.get()).setProgress(50);
        // A new intent before loading resets the bar from 50 to 0, keeps the loading view shown
        // and ends the old timer's thread.
        controller.newIntent(new Intent(controller.get(), U3dPlayActivity.class));
        assertEquals(0, bar(controller.get()).getProgress());
        assertEquals(View.VISIBLE, loadingVisibility(controller.get()));
        assertTimerEnds(timer);
    }

    @Test
    public void inputOtherThanBackGoesToUnity() throws Exception {
        U3dPlayActivity player = openPlayer(startApp()).get();
        // Back before loading reaches Unity as nothing at all, unlike the other input below.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(unityMessages().isEmpty());

        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // A repeated-key event with count 2 still counts once, so a key down, this event, a touch
        // and a hover make four injectEvent messages.
        player.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
        player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        player.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(4, unityMessages().stream().filter(m -> m.startsWith("injectEvent")).count());
    }
}
