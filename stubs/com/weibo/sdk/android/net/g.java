// Stand-in for the Weibo SDK: the listener of a Weibo API request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.l;

public interface g {
    /** Done: the response text. */
    void a(String response);

    void a(l exception);
}
