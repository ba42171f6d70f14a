// Stand-in for the Weibo SDK: the sign-in listener the app implements.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {
    /** Signed in: the bundle holds "access_token" and "expires_in" (seconds). */
    void a(Bundle values);

    void a(k error);

    void a(l exception);

    /** Cancelled. */
    void a();
}
