// Stand-in for the Unity engine's player view, which can't be had here: one plain colour where the
// scene would be, messages to Unity written to the log (tag "Unity"), and no scene taking input.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 60, 90));
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i("Unity", "injectEvent " + event);
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
