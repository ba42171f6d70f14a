/*
 * Dispatches a tap in the share-target list by position: 0 and 1 open SendToWXActivity with the
 * song's display name and the position as type, 2 shares to Weibo, 3 to QQ and 4 by SMS. Weibo and
 * QQ first check login or authorisation; when it is missing, they show a two-button prompt whose
 * callback handles the answer instead of sharing. The position and song are stored in
 * MusicActions' static shareType and currentTrack before dispatch, and UploadPlayStatTask reads
 * them later.
 */
package com.dj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.IconListDialog;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.qq.net.QqShare;
import com.qq.weixin.SendToWXActivity;
import com.qq.weixin.WeixinApi;
import com.weibo.auth.WeiboManager;

final class ShareItemClickListener implements AdapterView.OnItemClickListener{
    private final IconListDialog dialog;
    private final Track song;
    private final Context context;
    
    ShareItemClickListener(IconListDialog dialog, Track song, Context context) {
        this.dialog = dialog;
        this.song = song;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	
        dialog.dismiss();
        // Set for every position, including unknown ones, so a later stats upload reports the last
        // tapped target.
        MusicActions.shareType = position;
         MusicActions.currentTrack = song;
        switch (position) {
        case 0:
        case 1:
            System.out.println(song.getPicPath());
            
            new WeixinApi();
           // If WeChat is not installed, the tap does nothing beyond closing the dialog and
           // recording the choice.
           if(WeixinApi.isInstalled()){
            
            String message = song.getDisplayName();
            Intent intent = new Intent(context, SendToWXActivity.class);  
            intent.putExtra("text",message);
            intent.putExtra("type",position);  
            context.startActivity(intent); 
            MusicActions.currentTrack = song;

           }
            
            break;
            
        case 2:
        	boolean isLogined = WeiboManager.getInstance().isLoggedIn();
            // When logged out, only the prompt appears; the share dialog opens only on a tap made
            // while logged in.
            if (!isLogined) {
                Activity currentActivity = MusicApplication.getInstance().getCurrentActivity();
                
                MessageDialog askLoginDialog = new MessageDialog(currentActivity);
                askLoginDialog.setTitleText("微博登录");
                askLoginDialog.addMessage("需要登录新浪微博,是否登录?");
                askLoginDialog.setButtons(new String[] { "登录", "取消" },
                        new LoginPromptCallback(askLoginDialog));
                askLoginDialog.show();
            }
            if (isLogined) {
                MusicActions.showShareDialog(song, position, context);
            }

            break;
            
        case 3:

            boolean hasAuth = QqShare.isAuthorized();
            if (!hasAuth) {
                Activity currentActivity = MusicApplication.getInstance().getCurrentActivity();

                MessageDialog authQqDialog = new MessageDialog(currentActivity);
                authQqDialog.setTitleText("QQ授权");
                authQqDialog.addMessage("需要腾讯QQ授权,是否登录?");
                // QqAuthDialogCallback opens QqAuthActivity when the first button is chosen.
                authQqDialog.setButtons(new String[] { "登录", "取消" },
                        new QqAuthDialogCallback(this, authQqDialog, context));
                authQqDialog.show();
            } else {
                MusicActions.showShareDialog(song, position, context);
            }
            
            
            break;
            
        case 4:
            // SMS sharing goes through the app's current activity, not this listener's context.
            MusicActions.shareBySms(song, MusicApplication.getInstance().getCurrentActivity());
            break;
        default :
            break;
        }
    
    
	}

	

}
