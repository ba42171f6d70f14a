/*
 * Writes info-level logs with a fixed prefix on the tag while debugEnabled is true, and returns -1
 * when it is false.
 */
package com.dj.util;

import android.util.Log;

final public class LogUtil {
    private static boolean debugEnabled = true;

    public static int log(String tag, String msg) {
        if (debugEnabled)
            return Log.i("[乐盒]" + tag, msg);
        return -1;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
