// Stand-in for the Umeng update SDK: no update service is reachable; the app's own update check
// (VersionCheckRequest2) is left to do that job.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
