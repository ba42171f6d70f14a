/*
 * Handles the result of the QZone share. Only status 200 moves on to
 * MusicActions.runTaskWithDialog with the saved access token, and that task's result code goes to
 * QqLoginCallback. Any other status ends the QQ login without a message.
 */
package com.dj.act;

import android.content.SharedPreferences;

import com.dj.util.MusicActions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class QqShareResultListener implements SnsPostListener {
    final QqShareRunnable parent;
    private final SharedPreferences preferences;

    QqShareResultListener(final QqShareRunnable qqShareRunnable,
            final SharedPreferences preferences) {
        this.parent = qqShareRunnable;
        this.preferences = preferences;
    }

    public final void onComplete(SHARE_MEDIA share_media, int status, SocializeEntity socializeEntity) {
        if (status == 200) {
            // If the token is missing from preferences, an empty string is passed.
            MusicActions.runTaskWithDialog(this.parent.parent.activity,
                    this.preferences.getString("qq_access_token", ""),
                    new QqLoginCallback(this, this.preferences));
        }
    }

    public final void onStart() {
    }
}
