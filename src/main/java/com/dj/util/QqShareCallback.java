/*
 * Turns the answer of a one-field reason dialog into a QQ text share. After the dialog closes, a
 * single entered title with the first button selected builds a message from the song's display
 * name, a share link ending in its id, and the trimmed reason. The message is sent through
 * QqShare.shareText from the app's current activity.
 */
package com.dj.util;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.qq.net.QqShare;

import java.util.ArrayList;

final class QqShareCallback implements DialogCallback{
    private final MessageDialog dialog;
    private final Track song;
    
    QqShareCallback(MessageDialog dialog, Track song) {
        this.dialog = dialog;
        this.song = song;
    }

    @Override
    public final void onDialogResult(ArrayList titles, ArrayList ids, ArrayList icons, int selected) {
        dialog.dismiss();

        // Any other button, or a result not holding exactly one title, ends here with nothing
        // sent.
        if (titles.size() != 1 || selected != 0) {
            return;
        }

        dialog.dismiss();
        if (titles.size() == 1 && selected == 0) {
            String id = (String) titles.get(0);
            // titles.get(0), the reason, follows the link after a space: the link ends at the song's id.
            String message = "分享了一首舞曲：" + song.getDisplayName()
                    + " http://wap.share.example/index.php?m=dj&id=" + song.resolveId() + " " + id.trim()
                    +" [分享来自Android版示例舞曲播放器http://wap.player.example]";
            Activity currentActivity = MusicApplication.getInstance().getCurrentActivity();
            QqShare.shareText(currentActivity, message);
            
        }
    }
}
