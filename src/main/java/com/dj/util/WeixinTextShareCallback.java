/*
 * Sends a plain-text share to WeChat after the dialog closes, for a single title with the first
 * button chosen. It opens SendToWXActivity with the song's display name behind a fixed prefix and
 * the share type given at construction.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.qq.weixin.SendToWXActivity;

import java.util.ArrayList;

final class WeixinTextShareCallback implements DialogCallback{
    private final MessageDialog dialog;
    private final Track song;
    private final Context context;
    private final int shareType;
    
    WeixinTextShareCallback(MessageDialog dialog, Track song, Context context, int i) {
        this.dialog = dialog;
        this.song = song;
        this.context = context;
        this.shareType = i;
    }

    @Override
    public final void onDialogResult(ArrayList titles, ArrayList ids, ArrayList icons, int selected) {
        dialog.dismiss();

        // Any other button or title count closes the dialog with nothing sent.
        if (titles.size() != 1 || selected != 0) {
            return;
        }

        dialog.dismiss();

        if (titles.size() == 1 && selected == 0) {

        	titles.get(0);
        	
        	String message = "分享了一首舞曲：" + song.getDisplayName();

              Intent intent = new Intent(context, SendToWXActivity.class);  
              intent.putExtra("text",message);
              intent.putExtra("type",shareType);  
              context.startActivity(intent); 
        }
    }
}
