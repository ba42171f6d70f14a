// Stand-in for the Umeng socialize SDK: the QZone single-sign-on handler.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class QZoneSsoHandler extends UMSsoHandler {
    /** The request code its sign-in screen would answer under. */
    public static final int REQUEST_CODE = 5701;

    public QZoneSsoHandler(Activity activity) {
    }
}
