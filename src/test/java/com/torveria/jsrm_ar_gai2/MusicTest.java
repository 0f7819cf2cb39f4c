/*
 * Robolectric tests of the AR player's background music: after the player resumes, the service's
 * MediaPlayer is playing; after pause it is gone; and with the music setting off none is created.
 * The music helper reaches that MediaPlayer by reflection through the binder PlayMusicManager
 * holds and the service behind it.
 */
package com.torveria.jsrm_ar_gai2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.torveria.jsrm_ar_gai2.Activity.U3dPlayActivity;
import com.torveria.jsrm_ar_gai2.Helper.PlayMusicManager;
import com.torveria.jsrm_ar_gai2.Service.PlayMusicService;
import com.torveria.jsrm_ar_gai2.View.SettingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The player's resume and pause start and stop the background music. */
public class MusicTest extends AppTestBase {

    /** The service's player, reached through the binder that PlayMusicManager holds. */
    private static MediaPlayer music(U3dPlayActivity player) throws Exception {
        Field binder = PlayMusicManager.class.getDeclaredField("myBinder");
        binder.setAccessible(true);
        // With no binder held there is no player to reach, and null stands for no music.
        Object myBinder = binder.get(PlayMusicManager.getInstance(player));
        if (myBinder == null) {
            return null;
        }
        // MyBinder is an inner class, so it carries a hidden reference to its enclosing
        // PlayMusicService; reading it reaches the service's mediaPlayer field.
        Field service = PlayMusicService.MyBinder.class.getDeclaredField("this$0");
        service.setAccessible(true);
        Field mediaPlayer = PlayMusicService.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        return (MediaPlayer) mediaPlayer.get(service.get(myBinder));
    }

    @Test
    public void resumePlaysMusicAndPauseStopsIt() throws Exception {
        ActivityController<U3dPlayActivity> controller = openPlayer(startApp());
        // Idling the main looper runs the start-up work posted so far before the player is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music(controller.get()).isPlaying());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // After pause the binder's player has been stopped and released, so the field reads null.
        assertNull(music(controller.get()));
    }

    @Test
    public void musicSettingOffPlaysNothing() throws Exception {
        // The third argument is the music switch, here false, with auto-voice on and volume 100.
        SettingDialog.saveSetting(RuntimeEnvironment.getApplication(), 1.0f, true, false, 100);
        U3dPlayActivity player = openPlayer(startApp()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(music(player));
    }
}
