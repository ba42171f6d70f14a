// Stand-in for the WeChat SDK: a message shared through WeChat.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    /** The content; a WXAppExtendObject for app data. */
    public Object mediaObject;
}
