/*
 * Sends a link share to WeChat after the text dialog closes, for a single non-blank entry with the
 * first button chosen. It builds a message with the song's display name, a link ending in its id,
 * and the trimmed entry. It then opens SendToWXActivity with that text and the share type given at
 * construction.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.qq.weixin.SendToWXActivity;

import java.util.ArrayList;

final class WeixinLinkShareCallback implements DialogCallback{
    private final MessageDialog dialog;
    private final Track song;
    private final Context context;
    private final int shareType;
    
    WeixinLinkShareCallback(MessageDialog dialog, Track song, Context context, int i) {
        this.dialog = dialog;
        this.song = song;
        this.context = context;
        this.shareType = i;
    }

    @Override
    public final void onDialogResult(ArrayList titles, ArrayList ids, ArrayList icons, int selected) {
        dialog.dismiss();

        if (titles.size() != 1 || selected != 0) {
            return;
        }

        dialog.dismiss();

        if (titles.size() == 1 && selected == 0) {

        	 String id = (String) titles.get(0);
        	 // A null or blank entry shows a toast and sends nothing; whitespace-only input counts
        	 // as blank because it is trimmed first.
        	 if (id== null || "".equalsIgnoreCase(id.trim())) {
					MusicApplication.getInstance().toast.setText("分享为空！");
					MusicApplication.getInstance().toast.show();
					return;
				}
          	 
        	 // The input follows the link after a space: the link ends at the song's id, e.g. "id=42 x".
        	 String message = "分享了一首舞曲：" + song.getDisplayName()
                     + " http://wap.share.example/index.php?m=dj&id=" + song.resolveId() + " " + id.trim()
                     +" [分享来自Android版示例舞曲播放器http://wap.player.example]";
              	
              Intent intent = new Intent(context, SendToWXActivity.class);  
              intent.putExtra("text",message);
              intent.putExtra("type",shareType);  
              context.startActivity(intent); 
           
        }
    }
}
