/*
 * First step of QQ login. When authorization completes, it keeps the access token and openid, then
 * posts QqShareRunnable. That runnable shares to QZone and, on success, runs the server login
 * handled by QqLoginCallback. The cancel, error and start callbacks do nothing, so in those cases
 * the chain stops here.
 */
package com.dj.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.qq.net.QqShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

public final class QqAuthListener implements UMAuthListener {
    final LoginActivity activity;

    public QqAuthListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public final void onCancel(SHARE_MEDIA share_media) {
    }

    public final void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        String accessToken = bundle.getString("access_token");
        String openId = bundle.getString("openid");
        QqShare.accessToken = accessToken;
        QqShare.openId = openId;
        final SharedPreferences sharedPreferences = this.activity.getSharedPreferences("dj", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("qq_access_token", accessToken);
        edit.putString("qq_openId", openId);
        // commit writes synchronously, so the later steps that read qq_access_token and qq_openId
        // from the same preferences see the new values.
        edit.commit();
        this.activity.runOnUiThread(new QqShareRunnable(this, sharedPreferences));
    }

    public final void onError(SocializeException socializeException, SHARE_MEDIA share_media) {
    }

    public final void onStart(SHARE_MEDIA share_media) {
    }
}
