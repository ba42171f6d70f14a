/*
 * Receives the result of a Weibo request. The error overload only logs. The response overload logs
 * the text and then sends an empty message with what 0 to the handler given at construction, which
 * runs that handler's success work.
 */
package com.dj.util;

import android.os.Handler;

final class ShareRequestListener implements com.weibo.sdk.android.net.g {
    private final Handler handler;

    ShareRequestListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(com.weibo.sdk.android.l error) {
        LogUtil.log("WeiboUtil", "onError : " + error);
    }

    /**
     * 请求完成回调
     * 
     * @param response String, 请求服务器后的返回结果
     */
    @Override
    public final void a(String response) {
        LogUtil.log("WeiboUtil", "onComplete : " + response);
        this.handler.sendEmptyMessage(0);
    }

}
