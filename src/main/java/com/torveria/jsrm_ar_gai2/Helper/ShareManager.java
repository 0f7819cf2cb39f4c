/*
 * Static helpers that hand a share request to the WeChat, QQ or Weibo SDK. Each one builds that
 * SDK's message object from the caller's URL, title, text and image, fills some missing fields
 * from string resources, and sends it. The outcome comes back through SDK callbacks; for QQ that
 * is the BaseUiListener the caller passes in. WeChat scenes are picked from an int share type by
 * getSceneByType.
 */
package com.torveria.jsrm_ar_gai2.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torveria.jsrm_ar_gai2.R;
import com.torveria.jsrm_ar_gai2.Untils.FileUntil;

import java.io.File;

/**
 * 分享管理
 */
public class ShareManager {

    /**第三方功能
     * 微信分享
     */
    public static void shareToWeChat(Context context, int shareType, String shareUrl, String shareTitle, String shareContent, Bitmap bitmap) {
        //初始化微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wx_appId));
        //初始化 WXWebpageObject 类
        WXWebpageObject webpageObject = new WXWebpageObject();
        //分享的网页地址
        webpageObject.webpageUrl = shareUrl;
        // The message wraps the webpage object with a title, description and thumbnail bytes.
        WXMediaMessage msg = new WXMediaMessage();
        //设置消息内容
        msg.mediaObject = webpageObject;
        msg.description = shareContent;
        // Only the title falls back to the app name; a null shareContent is sent as a null
        // description.
        msg.title = shareTitle != null ? shareTitle : context.getResources().getString(R.string.app_name);
        msg.thumbData = FileUntil.bmpToByteArray(bitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "text" followed by the current millisecond count, e.g.
        // "text123456".
        req.transaction = buildTransaction("text");
        req.message = msg;
        // shareType picks chat, timeline or favorites; see getSceneByType.
        req.scene = getSceneByType(shareType);
        api.sendReq(req);

    }

    /**
     * QQ分享
     */
    public static void shareToQQ(Activity activity, BaseUiListener baseUiListener, String shareUrl, String shareTitle, String shareContent, File file) {
        // A new Tencent instance is made for every share, using the QQ app id string resource.
        Tencent mTencent = Tencent.createInstance(activity.getResources().getString(R.string.qq_appId), activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // title, summary and targetUrl each fall back to a string resource when the argument is
        // null; file has no fallback and must be non-null because getPath is called on it.
        bundle.putString("title", shareTitle != null ? shareTitle : activity.getResources().getString(R.string.app_name));
        bundle.putString("summary", shareContent != null ? shareContent : activity.getResources().getString(R.string.share_content));
        bundle.putString("targetUrl", shareUrl != null ? shareUrl : activity.getResources().getString(R.string.share_url));
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putString("imageLocalUrl", file.getPath());
        // Success, error and cancel results are delivered to baseUiListener.
        mTencent.shareToQQ(activity, bundle, baseUiListener);

    }

    /**
     * 微博分享
     */
    public static void shareToWeibo(Activity activity, Bitmap bitmap, String shareContent) {
        //初始化微博分享处理类
        WbShareHandler weiboShareHandler = new WbShareHandler(activity);
        //注册应用
        weiboShareHandler.registerApp();
        //用于获取填写的信息进行分享
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text and image travel together in one WeiboMultiMessage.
        TextObject textObject = new TextObject();
        textObject.text = shareContent;
        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    //将分享类型转换为微信分享场景
    private static int getSceneByType(int type) {
        // Chat session is the default: type 1 gives timeline, type 2 gives favorites, and any
        // other value, such as 0 or -1, stays on session.
        int scene = SendMessageToWX.Req.WXSceneSession;
        switch (type) {
            case 1:
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 2:
                scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
        }
        return scene;

    }

    private static String buildTransaction(String type) {
        // A null type yields just the millisecond count; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    /**QQ分享接口回调类
     *
     */
    public static class BaseUiListener implements IUiListener {
        Context context;

        public BaseUiListener(Context context) {
            this.context = context;
        }

        /**
         * Success and cancel are ignored; only errors are logged, with the SDK's error code and
         * message.
         */
        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
            Log.i("lzc", e.errorCode + " " + e.errorMessage);

        }

        @Override
        public void onCancel() {

        }
    }
}
