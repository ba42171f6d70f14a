// Stand-in for the WeChat SDK: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request or answer carried by the intent to the handler; false if it has none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
