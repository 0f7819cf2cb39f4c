// Stand-in for the Weibo SDK's share handler, which can't be had here: a share is handed to
// Weibo's app as an Intent carrying the app key, the text and the picture's bytes.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
        appKey = WbSdk.getAuthInfo().getAppKey();
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo")
                .putExtra("appKey", appKey)
                .putExtra(Intent.EXTRA_TEXT, message.textObject.text)
                .putExtra("imageData", message.imageObject.imageData));
    }
}
