// Stand-in for the Weibo SDK token keeper: keeps the access token in the app's preferences.
package com.weibo.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {
    private static final String PREFS = "weibo_token";

    private b() {
    }

    /** The kept token; an empty, expired one when none is kept. */
    public static com.weibo.sdk.android.a_2 a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long secondsLeft = (prefs.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000;
        return new com.weibo.sdk.android.a_2(prefs.getString("token", ""), String.valueOf(secondsLeft));
    }

    public static void a(Context context, com.weibo.sdk.android.a_2 token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", token.b()).putLong("expires_time", token.d()).commit();
    }
}
