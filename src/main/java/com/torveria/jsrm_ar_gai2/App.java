/*
 * Sets up app-wide libraries at process start. Fresco image loading, with downsampling on, starts
 * only in the main process, whose name equals the package name. The WeChat and Weibo SDKs are
 * registered in every process, with app ids read from string resources.
 */
package com.torveria.jsrm_ar_gai2;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torveria.jsrm_ar_gai2.Untils.FunUntil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
       // Other processes of the app skip the Fresco setup.
       if (FunUntil.getProcessName(this, android.os.Process.myPid()).equals(getPackageName())) {
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(this, config);
        }
       registerWX(this);
       registerWeibo(this);
    }

    private void registerWeibo(App app) {
        AuthInfo mAuthInfo = new AuthInfo(this, getResources().getString(R.string.weibo_appId), "https://api.weibo.com/oauth2/default.html", "all");
        WbSdk.install(this,mAuthInfo);
    }

    private void registerWX(Context app) {
        // The WeChat API is created and then registered under the same app id.
        IWXAPI api = WXAPIFactory.createWXAPI(app, getResources().getString(R.string.wx_appId), true);
        api.registerApp(getResources().getString(R.string.wx_appId));
    }
}
