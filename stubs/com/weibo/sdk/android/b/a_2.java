// Stand-in for the Weibo SDK single-sign-on handler: there is no Weibo client to sign in through,
// so it signs in the way com.weibo.sdk.android.e does, and no result comes back through
// onActivityResult.
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;

public class a_2 {
    private final Activity activity;
    private final e weibo;

    public a_2(Activity activity, e weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void a(g listener) {
        weibo.a(activity, listener);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
