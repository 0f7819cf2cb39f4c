/*
 * Hosts a Unity player full screen behind a loading overlay. The overlay's progress bar creeps
 * toward a cap until the Unity side reports loading done, then runs to 100 and hides. Lifecycle,
 * focus, configuration and input events are passed to the player, and background music follows the
 * saved setting on resume and pause. After loading, the receiver name from unity_loading_complete
 * is the target of the setting and stop messages, and closing only sends the task back, so a later
 * intent reuses the loaded scene.
 */
package com.torveria.jsrm_ar_gai2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;
import com.torveria.jsrm_ar_gai2.Helper.PlayMusicManager;
import com.torveria.jsrm_ar_gai2.R;
import com.torveria.jsrm_ar_gai2.Untils.DialogUtil;
import com.torveria.jsrm_ar_gai2.Untils.StringManagerUtil;
import com.torveria.jsrm_ar_gai2.View.MyUnity;
import com.torveria.jsrm_ar_gai2.View.SettingDialog;
import com.torveria.jsrm_ar_gai2.View.ShareDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class U3dPlayActivity extends AppCompatActivity {
    public MyUnity mUnityPlayer;
    private FrameLayout frameLayout;
    Handler handler = new Handler();
    private ProgressBar progress_view;
    private View loading;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The bar may climb to this cap before Unity reports loading done; unity_loading_complete
     * raises it to 100.
     */
    private volatile int targetProgress = 80;
    /**
     * Set once Unity reports loading done. It gates every message to Unity, since api is known
     * only from then, and it decides whether closing finishes the activity or only backgrounds it.
     */
    private volatile boolean haveLoad = false;
    private String api;
    private boolean isPlayBgm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because window features can't be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_u3d);
        mUnityPlayer = new MyUnity(this);
        frameLayout = findViewById(R.id.u3d_parent);
        loading = findViewById(R.id.loadding);
        // Index 0 puts the player under the loading overlay, which the FrameLayout draws later and
        // so on top.
        frameLayout.addView(mUnityPlayer,0);
        progress_view = findViewById(R.id.progress_view);
        initProgressData(80);

    }

    /**
     * The timer ticks every times ms after a first delay of times ms and posts each step to the UI
     * thread through the loading view. A step adds 1 while the bar is at or below targetProgress.
     * With the cap at 80 the bar stops at 81 after 81 ticks, about 6.5 s at 80 ms. Once the cap is
     * 100 it climbs on, and at 100 the timer ends and the overlay is hidden.
     */
    private void initProgressData(int times) {
        // A bar restarted before loading ends replaces the running timer, so that one is stopped.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress_view.getProgress() < 100) {
                            if (progress_view.getProgress() <= targetProgress) {
                                progress_view.setProgress(progress_view.getProgress() + 1);
                            }
                        } else {
                            timerTask.cancel();
                            timer.cancel();
                            loading.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        timer.schedule(timerTask, times, times);
    }

    /**
     * If the scene has already loaded, the overlay is hidden and the current settings are sent
     * again. Otherwise the bar restarts from 0 with the 80 cap and a faster 60 ms step.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.i("lzc", "onNewIntent");
        if (haveLoad) {
            loading.setVisibility(View.GONE);
            UNITY_send_setting();
        } else {
            loading.setVisibility(View.VISIBLE);
            targetProgress = 80;
            progress_view.setProgress(0);
            initProgressData(60);
        }
    }

    @Override
    protected void onRestart() {
        Log.i("lzc", "onRestart");
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        // The progress timer stops with the activity, also when it closes during loading.
        timer.cancel();
        // quit runs only while the player is attached to a view. Any exception from quit is
        // dropped, so super.onDestroy still runs.
        if (mUnityPlayer.getParent() != null) {
            try {
                mUnityPlayer.quit();
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击返回键回到主页面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and never reaches Unity; every other key-down goes to the
            // player below.
            callU3dClose();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUnityPlayer.getParent() != null) {
            mUnityPlayer.pause();
        }
        // 停止bgm播放
        if (isPlayBgm) {
            // stopPlayMusic is issued from the prepare listener rather than called directly.
            final PlayMusicManager playMusicManager = PlayMusicManager.getInstance(getApplicationContext());
            playMusicManager.setOnPrepareListener(new PlayMusicManager.onPrepareListener() {
                @Override
                public void onPrepareFinish() {
                    playMusicManager.stopPlayMusic();
                }
            });
            playMusicManager.prepare();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        // 开始播放音乐
        SettingDialog.SettingData settingData = SettingDialog.getSetting(this);
        isPlayBgm = settingData.playBGM;
        Log.i("lzc", " isPlayBgm  " + isPlayBgm);
        if (isPlayBgm) {
            Log.i("lzc", " onResume  startPlayMusic");
            final PlayMusicManager playMusicManager = PlayMusicManager.getInstance(getApplicationContext());
            playMusicManager.setOnPrepareListener(new PlayMusicManager.onPrepareListener() {
                @Override
                public void onPrepareFinish() {
                    playMusicManager.startPlayMusic();
                }
            });
            playMusicManager.prepare();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-key events go straight to the player instead of through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * The back key, onBackPressed and unity_finish all close through here. A loaded scene is kept
     * by moving the task to the back, so onNewIntent can show it again without reloading. Before
     * loading completes, the activity is finished instead.
     */
    private void callU3dClose() {
        // 停止全部声音
        UNITY_stop_all();

        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
        // 还原主activity
        if (haveLoad) {
            moveTaskToBack(true);
        } else {
            finish();
        }
    }

    private void UNITY_send_setting() {
        SettingDialog.SettingData settingData = SettingDialog.getSetting(this);
        isPlayBgm = settingData.playBGM;
        // Locale.US makes '.' the decimal mark, so the ratio can't add a stray comma to the
        // comma-separated message. A ratio of 2 becomes "2.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        // The message has three fields, playVoiceAuto, ratio and voice, joined by commas in that
        // order.
        String message = "";
        message += settingData.playVoiceAuto + ",";
        message += decimalFormat.format(settingData.ratio) + ",";
        message += settingData.voice;
        // api names the Unity receiver and is set only when loading completes, so nothing is sent
        // before then.
        if (haveLoad) {
            UnityPlayer.UnitySendMessage(api, "UNITY_send_setting", message);
        }
    }
    /**
     * Stopping all sound is skipped before loading, when there is no receiver name.
     */
    private void UNITY_stop_all() {
        if (haveLoad) {
            UnityPlayer.UnitySendMessage(api, "UNITY_stop_all", "");
        }
    }

    @Override
    public void onBackPressed() {
        callU3dClose();
    }

    // 下面是与 U3d 的交互模块
    public void unity_loading_complete(String  api) {
        this.api = api;
        haveLoad = true;
        // The cap is raised on the main-thread handler, where the bar's steps also run. The bar
        // then climbs from 81 to 100 and hides the overlay.
        handler.post(new Runnable() {
            @Override
            public void run() {
                targetProgress = 100;
            }
        });
        Log.i("lzc", "unity_loading_complete  " + api);
        UNITY_send_setting();
    }

    public void unity_loading_failure(String error) {
        Log.i("lzc", "unity_loading_complete  " + error);
        finish();
        DialogUtil.ShowToast(this,"打开失败！");
    }

    public void unity_share(String path) {
        Log.i("lzc", "unity_loading_complete  " + path);
        // The dialog is shown only when CheckNull(path) is false, with the path passed under the
        // argument key filePath.
        if (!StringManagerUtil.CheckNull(path)) {
            ShareDialog shareDialog = new ShareDialog();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", path);
            shareDialog.setArguments(bundle);
            shareDialog.show(getSupportFragmentManager(), "share");
        }

    }

    /**
     * A close request from Unity takes the same path as the back key.
     */
    public void unity_finish() {
        Log.i("lzc", "unity_finish  ");
        callU3dClose();
    }

}
