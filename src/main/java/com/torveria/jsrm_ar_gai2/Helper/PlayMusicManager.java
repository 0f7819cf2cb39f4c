/*
 * Hides binding to PlayMusicService behind one app-wide object, so callers can start and stop
 * music without handling the connection. prepare binds the service, or reports at once if it is
 * already bound. The connection callback stores the binder, sets isBind and notifies the listener.
 * startPlayMusic and stopPlayMusic reach the service only after that point and do nothing before
 * it, so callers set a listener, call prepare, and play from onPrepareFinish.
 */
package com.torveria.jsrm_ar_gai2.Helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.torveria.jsrm_ar_gai2.Service.PlayMusicService;

public class PlayMusicManager {
    /**
     * A single listener slot: each setOnPrepareListener call replaces the previous one.
     */
    private onPrepareListener onPrepareListener;
    private static PlayMusicManager playMusicManager;
    private Context application;
    private boolean isBind;
    private PlayMusicService.MyBinder myBinder;

    //通过一个单例模式来管理音乐播放服务
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBind = true;
            // The cast requires PlayMusicService's onBind to return its MyBinder.
            myBinder = ((PlayMusicService.MyBinder) service);
            if (onPrepareListener != null) {
                onPrepareListener.onPrepareFinish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder turns play and stop into no-ops until a new connection arrives.
            isBind = false;
            myBinder = null;
        }
    };

    private PlayMusicManager(Context context) {
        // Binding through the application context lets the connection outlive whichever Activity
        // asked for the manager.
        this.application = context.getApplicationContext();

    }

    public static PlayMusicManager getInstance(Context context) {
        if (playMusicManager == null) {
            synchronized (PlayMusicManager.class) {
                if (playMusicManager == null) {
                    playMusicManager = new PlayMusicManager(context.getApplicationContext());
                }
            }
        }
        return playMusicManager;
    }

    //prepare功能,初始add了一个监听器,可根据监听来获得播放服务是否已绑定
    //PS:可利用接口回调实现方法中的监听器
    public void prepare() {
        // When already bound, the listener is called synchronously inside prepare instead of
        // waiting for a connection callback.
        if (isBind) {
            if (onPrepareListener != null) {
                onPrepareListener.onPrepareFinish();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(application, PlayMusicService.class);
            // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later
            // in serviceConnection.
            application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //播放音乐
    public void startPlayMusic() {
        Log.i("lzc", "startPlayMusic");
        // Both flags are checked, so a call made before the connection completes is silently
        // dropped.
        if (isBind && myBinder != null) {
            myBinder.playMusic();
        }
    }

    //停止播放音乐
    public void stopPlayMusic() {
        if (isBind && myBinder != null) {
            myBinder.stopMusic();
        }
    }

    public interface onPrepareListener {
        void onPrepareFinish();
    }

    public onPrepareListener getOnPrepareListener() {
        return onPrepareListener;
    }

    public void setOnPrepareListener(onPrepareListener onPrepareListener) {
        this.onPrepareListener = onPrepareListener;
    }
}
