// Stand-in for the QQ SDK's entry point, which can't be had here: a share is handed to QQ's app as
// an Intent carrying the share's params, and the listener is told an error when no app takes it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
                .putExtras(params).putExtra("appId", appId);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "QQ is not installed", intent.toUri(0)));
        } else {
            activity.startActivity(intent);
        }
    }
}
