// Stand-in for the WeChat client on the device: the stand-in WeChat (SendToWXActivity) is always
// there to take a share.
package com.qq.weixin;

public final class WeixinApi {
    public static boolean isInstalled() {
        return true;
    }
}
