// Stand-in for the Weibo SDK status API. No Weibo service is reachable: a status is reported as
// posted, later on the main thread, with a response that echoes its text.
package com.weibo.sdk.android.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a_2 {
    public a_2(com.weibo.sdk.android.a_2 token) {
    }

    /** Posts a status. */
    public void a(String status, final com.weibo.sdk.android.net.g listener) {
        final String response = "{\"text\":" + JSONObject.quote(status) + "}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(response);
            }
        });
    }
}
