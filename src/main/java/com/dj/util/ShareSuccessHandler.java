/*
 * Handles any message it receives, ignoring its content. It calls MusicActions.postShareInfo and
 * then shows a long "分享成功" toast on the current activity, on the thread whose Looper the handler
 * uses.
 */
package com.dj.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;

final class ShareSuccessHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 提交统计信息
        MusicActions.postShareInfo();

        Toast.makeText(MusicApplication.getInstance().getCurrentActivity(), "分享成功", Toast.LENGTH_LONG).show();
    }

}
