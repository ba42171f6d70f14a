// Stand-in for the WeChat SDK: app data carried by a WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
