/*
 * Posts to Weibo after the confirm dialog closes, but only for a single title with the first
 * button chosen. It builds a message from the song's display name and cuts it to 140 characters.
 * It then passes the message to mWeiboStatusApi.a with a ShareRequestListener around a
 * ShareSuccessHandler.
 */
package com.dj.util;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.weibo.auth.WeiboManager;

import java.util.ArrayList;

final class WeiboShareCallback implements DialogCallback{
    private final MessageDialog dialog;
    private final Track song;
    
    WeiboShareCallback(MessageDialog dialog, Track song) {
        this.dialog = dialog;
        this.song = song;
    }

    @Override
    public final void onDialogResult(ArrayList titles, ArrayList ids, ArrayList icons, int selected) {
    	
    	 dialog.dismiss();

         if (titles.size() != 1 || selected != 0) {
             return;
         }

         dialog.dismiss();
        if (titles.size() == 1 && selected == 0) {
        	
        	String message = "分享了一首舞曲：" + song.getDisplayName();
         
			 WeiboManager mWeiboManager = WeiboManager.getInstance();
			 ShareSuccessHandler mWeiboHandler = new ShareSuccessHandler();
			 // Both objects are built from the app key and secret held in WeiboManager's config.
			 com.weibo.sdk.android.a_2 mWeiboToken = new com.weibo.sdk.android.a_2(mWeiboManager.getConfig().getAppKey(), mWeiboManager.getConfig().getAppSecret());
			 com.weibo.sdk.android.a.a_2 mWeiboStatusApi = new com.weibo.sdk.android.a.a_2(mWeiboToken);
			 // 微博内容最多140个字符
			 String text = message;
			 // Example: a 150-character message keeps characters 0 to 139; length counts UTF-16
			 // units.
			 if (message.length() > 140) {
			 text = message.substring(0,140);
			 }
			 mWeiboStatusApi.a(text, new ShareRequestListener(mWeiboHandler));
            
        }
    }
}
