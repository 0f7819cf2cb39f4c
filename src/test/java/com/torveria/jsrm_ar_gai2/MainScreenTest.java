/*
 * Robolectric tests of the settings dialog and of U3dFragment shown inside the main screen. The
 * settings test stores values with saveSetting, checks the dialog shows them, drives the speed
 * ratio to both limits, edits the switches and volume, and checks that closing stores the new
 * values. The Unity test opens the fragment, checks main_screen is hidden, feeds it the
 * loading-complete and finish callbacks, and checks the main screen comes back.
 */
package com.torveria.jsrm_ar_gai2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveria.jsrm_ar_gai2.Activity.MainActivity;
import com.torveria.jsrm_ar_gai2.Fragment.U3dFragment;
import com.torveria.jsrm_ar_gai2.View.MyUnity;
import com.torveria.jsrm_ar_gai2.View.SettingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The settings dialog, and Unity inside the main screen. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void settingsShowSavedValuesStepRatioAndSaveOnClose() throws Exception {
        MainActivity main = startApp();
        // The arguments are the ratio, the auto-voice switch, the music switch and the volume, as
        // the assertions below read them back.
        SettingDialog.saveSetting(main, 0.75f, false, true, 30);
        main.findViewById(R.id.open_setting).performClick();
        // The dialog is shown through a fragment transaction, so the main looper must run before
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).getDialog();
        TextView ratio = dialog.findViewById(R.id.center_text);
        assertEquals("0.75X", ratio.getText().toString());
        assertFalse(((SwitchCompat) dialog.findViewById(R.id.auto_voice_switch)).isChecked());
        assertTrue(((SwitchCompat) dialog.findViewById(R.id.auto_voice_bgm)).isChecked());
        assertEquals(30, ((AppCompatSeekBar) dialog.findViewById(R.id.voice_progress)).getProgress());

        // Going down, the ratio stops at 0.5 and the latest toast announces the lower limit.
        dialog.findViewById(R.id.subtract).performClick();
        dialog.findViewById(R.id.subtract).performClick();
        assertEquals("0.5X", ratio.getText().toString());
        assertEquals("不能再慢了……", ShadowToast.getTextOfLatestToast());
        // Four clicks up from 0.5 end at 1.5, and the toast now announces the upper limit.
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.add).performClick();
        }
        assertEquals("1.5X", ratio.getText().toString());
        assertEquals("不能再快了……", ShadowToast.getTextOfLatestToast());
        ((SwitchCompat) dialog.findViewById(R.id.auto_voice_switch)).setChecked(true);
        ((SwitchCompat) dialog.findViewById(R.id.auto_voice_bgm)).setChecked(false);
        ((AppCompatSeekBar) dialog.findViewById(R.id.voice_progress)).setProgress(60);

        dialog.findViewById(R.id.close).performClick();
        // The looper is run so the dialog's dismissal completes before getSetting reads the stored
        // values back.
        shadowOf(Looper.getMainLooper()).idle();
        SettingDialog.SettingData saved = SettingDialog.getSetting(main);
        assertEquals(1.5f, saved.ratio, 0f);
        assertTrue(saved.playVoiceAuto);
        assertFalse(saved.playBGM);
        assertEquals(60, saved.voice);
    }

    @Test
    public void unityInMainScreenLoadsAndFinishesBack() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.open_u3d).performClick();
        // A fragment commit runs asynchronously, so the looper must run before the container holds
        // U3dFragment.
        shadowOf(Looper.getMainLooper()).idle();
        U3dFragment fragment = (U3dFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(((ViewGroup) fragment.getView().findViewById(R.id.u3d_parent)).getChildAt(0) instanceof MyUnity);
        assertEquals(View.GONE, main.findViewById(R.id.main_screen).getVisibility());

        fragment.unity_loadding_complete("obj");
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loadding).getVisibility());
        // With nothing saved, Unity receives the defaults: auto-voice true, ratio 1.0 and volume
        // 100, addressed to the object named in the callback.
        assertEquals(Collections.singletonList("obj.UNITY_send_setting(true,1.0,100)"), unityMessages());

        // unity_finish returns to the main screen: once the looper runs, the container is empty
        // and main_screen is visible again.
        fragment.unity_finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_screen).getVisibility());
    }
}
