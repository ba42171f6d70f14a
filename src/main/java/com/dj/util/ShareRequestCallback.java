/*
 * Receives the result of a Weibo request. An error is only logged, while a response string is
 * logged and then reported by sending an empty message with what 0 to the supplied handler.
 */
package com.dj.util;

import android.os.Handler;

final class ShareRequestCallback implements com.weibo.sdk.android.net.g {
    private final Handler handler;

    ShareRequestCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(com.weibo.sdk.android.l error) {
        LogUtil.log("WeiboUtil", "onError : " + error);
    }

    @Override
    public final void a(String response) {
        LogUtil.log("WeiboUtil", "onComplete : " + response);
        this.handler.sendEmptyMessage(0);
    }

}
