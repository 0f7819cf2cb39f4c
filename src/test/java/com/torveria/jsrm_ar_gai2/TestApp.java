package com.torveria.jsrm_ar_gai2;

import com.facebook.soloader.SoLoader;

/** The host's part: Robolectric gives no native library dir, so SoLoader runs in test mode. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
