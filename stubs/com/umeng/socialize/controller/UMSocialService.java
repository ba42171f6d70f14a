// Stand-in for the Umeng socialize SDK (QQ/QZone sign-in and share). No QQ service is reachable:
// a sign-in answers with a made-up access token and openid, so the app's own token login runs, and
// a share reports the post as sent (status 200). Callbacks arrive later on the main thread, as the
// answer of another app would.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.sso.QZoneSsoHandler;

import java.util.UUID;

public final class UMSocialService {
    private final Config config = new Config();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;

    UMSocialService() {
    }

    public Config getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform,
            final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onStart(platform);
                Bundle values = new Bundle();
                values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                values.putString("openid",
                        UUID.randomUUID().toString().replace("-", "").toUpperCase());
                listener.onComplete(values, platform);
            }
        });
    }

    public void directShare(Activity activity, final SHARE_MEDIA platform,
            final SnsPostListener listener) {
        android.util.Log.i("UMSocialService", "post to " + platform + ": " + shareContent);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onStart();
                listener.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    /** The single-sign-on handlers set on the service. */
    public static final class Config {
        private UMSsoHandler qzoneHandler;

        public void setQZoneSsoHandler(QZoneSsoHandler handler) {
            qzoneHandler = handler;
        }

        public UMSsoHandler getSsoHandler(int requestCode) {
            return requestCode == QZoneSsoHandler.REQUEST_CODE ? qzoneHandler : null;
        }
    }
}
