// Stand-in for the Weibo SDK's text part of a message, which can't be had here.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
