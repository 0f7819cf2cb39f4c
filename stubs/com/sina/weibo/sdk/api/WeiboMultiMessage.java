// Stand-in for the Weibo SDK's share message, which can't be had here.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
