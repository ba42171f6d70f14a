// Stand-in for the Weibo SDK sign-in. No Weibo service is reachable: a sign-in answers, later on
// the main thread, with a made-up access token valid for a day, so the app's own token login runs.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class e {
    /** Set by the app from com.weibo.sdk.android.c.b.a(Context). */
    public static boolean e;

    private e() {
    }

    public static e a(String appKey, String redirectUrl) {
        return new e();
    }

    public void a(Context context, final g listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Bundle values = new Bundle();
                values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                values.putString("expires_in", "86400");
                listener.a(values);
            }
        });
    }
}
