/*
 * Plays looping background music for a bound client: onBind hands out MyBinder, whose playMusic
 * and stopMusic act on the MediaPlayer field it shares with the service. The player is created on
 * first play and cleared on stop, so a later play builds a new one, and onDestroy stops it as
 * well.
 */
package com.torveria.jsrm_ar_gai2.Service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.torveria.jsrm_ar_gai2.R;

/**
 * 背景音乐服务，PlayMusicManager 绑定后通过 MyBinder 播放和停止。
 */
public class PlayMusicService extends Service {
    private MediaPlayer mediaPlayer;
    private final MyBinder myBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        myBinder.stopMusic();
        super.onDestroy();
    }

    public class MyBinder extends Binder {
        //循环播放，正在播放时不重复开始
        public void playMusic() {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(PlayMusicService.this, R.raw.bgm);
                mediaPlayer.setLooping(true);
            }
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

        //停止播放并释放播放器
        public void stopMusic() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Nulling after release lets playMusic create a fresh player and makes a repeated
                // stop do nothing.
                mediaPlayer = null;
            }
        }
    }
}
