// Stand-in for the Umeng socialize SDK: a single-sign-on handler. The stand-in's sign-in never
// leaves the app, so no sign-in result comes back through onActivityResult to be handled here.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
