/*
 * Subclasses UnityPlayer: the constructor hands the context wrapper to it, and the detach override
 * only calls the parent.
 */
package com.torveria.jsrm_ar_gai2.View;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class MyUnity extends UnityPlayer {
    public MyUnity(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
