/*
 * Receives the outcome of Weibo authorization through the four a callbacks of g. The Bundle
 * callback builds an a_2 from access_token and expires_in and stores it in the static
 * AuthorizationAct.accessToken. Only when that object's a() returns true does it show toasts, save
 * the token and call saveTokenAndReturn. The k callback only logs, the l callback shows a failure
 * toast and logs, and the no-argument callback logs a cancel.
 */
package com.dj.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.a.b;
import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.k;
import com.weibo.sdk.android.l;

import java.text.SimpleDateFormat;
import java.util.Date;

final class WeiboAuthListener implements g {
    final AuthorizationAct activity;

    /**
     * The byte argument is ignored.
     */
    WeiboAuthListener(AuthorizationAct authorizationAct, byte flag) {
        this(authorizationAct);
    }

    private WeiboAuthListener(final AuthorizationAct activity) {
        this.activity = activity;
    }

    @Override // com.weibo.sdk.android.g
    public final void a(Bundle bundle) {
        for (String key : bundle.keySet()) {
            WeiboAuthorizer.log(key + " :: " + bundle.getByte(key));
        }
        String accessToken = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        AuthorizationAct.accessToken = new a_2(accessToken, expiresIn);
        if (AuthorizationAct.accessToken.a()) {
            Toast.makeText(this.activity.activity, "认证成功！", Toast.LENGTH_SHORT).show();
            // Date reads d() as milliseconds since the epoch, and the result is formatted for the
            // log.
            String format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(AuthorizationAct.accessToken.d()));
            WeiboAuthorizer.log("认证成功: \r\nexpires_in: " + expiresIn + "\r\n有效期：" + format);
            b.a(this.activity.activity, AuthorizationAct.accessToken);
            SharedPreferences.Editor edit = this.activity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
            // b() and d() are stored under saveWeiboPassword, joined by the separator :-:.
            edit.putString("saveWeiboPassword", AuthorizationAct.accessToken.b() + ":-:" + AuthorizationAct.accessToken.d());
            edit.commit();
            Toast.makeText(this.activity.activity, "微博登录成功", Toast.LENGTH_SHORT).show();
            this.activity.saveTokenAndReturn();
        }
    }

    @Override // com.weibo.sdk.android.g
    public final void a(k error) {
        WeiboAuthorizer.log("Auth error : " + error.getMessage());
    }

    @Override // com.weibo.sdk.android.g
    public final void a(l exception) {
        Toast.makeText(this.activity.activity, "微博认证失败！", Toast.LENGTH_SHORT).show();
        WeiboAuthorizer.log("Auth exception : " + exception.getMessage());
    }

    @Override // com.weibo.sdk.android.g
    public final void a() {
        WeiboAuthorizer.log("Auth cancel");
    }
}
