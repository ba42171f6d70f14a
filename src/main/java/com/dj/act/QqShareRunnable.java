/*
 * Runs on the UI thread to post fixed share text to QZone through the activity's social service
 * and reports the result to QqShareResultListener. When socialService is null, nothing is shared
 * and the QQ login chain stops here.
 */
package com.dj.act;

import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class QqShareRunnable implements Runnable {
    final QqAuthListener parent;
    private final SharedPreferences preferences;

    QqShareRunnable(final QqAuthListener qqAuthListener,
            final SharedPreferences preferences) {
        this.parent = qqAuthListener;
        this.preferences = preferences;
    }

    public final void run() {
        if (this.parent.activity.socialService != null) {
            this.parent.activity.socialService.setShareContent("刚下载了个Android版的节拍盒舞曲播放器，听舞曲很嗨很爽，给大家推荐下。节拍盒下载官网http://wap.beatbox.example");
            this.parent.activity.socialService.directShare(this.parent.activity, SHARE_MEDIA.QZONE,
                    new QqShareResultListener(this, this.preferences));
        }
    }
}
