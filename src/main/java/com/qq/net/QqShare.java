/*
 * Posts a text or track recommendation to QZone through the SDK service keyed "com.umeng.login",
 * the same key QqAuthActivity configures. Both share methods first call isAuthorized; when it
 * fails they show a login prompt whose callback can open QqAuthActivity. When it passes they show
 * dialog 0 on the caller, cut the text to 140 chars and direct-share it with a listener that
 * reports the result on the UI thread.
 */
package com.qq.net;

import android.app.Activity;
import android.os.Bundle;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public final class QqShare
{
	public static String appId = "YOUR_QQ_APP_ID";
	
	public static String scope = "get_user_info,add_share";
	
	// 用户登录成功后服务器返回的access	  token，用于后续调用用户相关接口
	public static String accessToken;
	
	/**
	 * Set together with accessToken by QqAuthListener.onComplete and held only in static memory,
	 * so a new process starts unauthorized.
	 */
	public  static String openId;
	
	public static void shareText(Activity activity, String text)
	{
		if(!isAuthorized())
		{

			// The prompt is attached to the application's current activity, while the activity
			// passed in is the one given to the callback for launching the login.
			MessageDialog d = new MessageDialog(MusicApplication.getInstance()
					.getCurrentActivity());
			d.setTitleText("QQ授权");
			d.addMessage("需要腾讯QQ授权,是否登录?");
			d.setButtons(new String[] { "登录", "取消" }, new AuthDialogListener(d, activity));
			d.show();
		}
		else
		{
			activity.showDialog(0);

			Bundle params = new Bundle();
			// A 150-char text keeps chars 0 to 139; a null text would throw here.
			if (text.length() > 140) {
				text = text.substring(0, 140);
			}
			params.putString("title", "DJ推荐");
			params.putString("url", "http://weibo.example/u/1000000000");
			params.putString("comment", text);
			
			UMSocialService socialService = UMServiceFactory
					.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
			socialService.setShareContent(text);
			socialService.directShare(activity, SHARE_MEDIA.QZONE,
					new DirectShareListener(activity));
		}
	}
	
	
	public static void shareMusic(Activity activity,Track track){
		if(!isAuthorized())
		{
			MessageDialog d = new MessageDialog(MusicApplication.getInstance()
					.getCurrentActivity());
			d.setTitleText("QQ授权");
			d.addMessage("需要腾讯QQ授权,是否登录?");
			d.setButtons(new String[] { "登录", "取消" }, new AuthDialogCallback(d, activity));
			d.show();
		}
		else
		{
			activity.showDialog(0);

			Bundle params = new Bundle();
			// The track name and resolved id sit inside a fixed template, so a long name pushes
			// the trailing text past the 140-char cut.
			String text="给大家分享一首来自示例音乐网的舞曲："+track.getName() +" http://www.dancesite.example/dj/" + 
					track.resolveId() + ".html。（手机安装个DJ猫舞曲播放器，听DJ很嗨，官方网页http://www.musicplayer.example）";
			if (text.length() > 140) {
				text = text.substring(0, 140);
			}
			params.putString("title", "DJ推荐");
			params.putString("url", "http://weibo.example/u/1000000000");
			params.putString("comment", text);

			UMSocialService socialService = UMServiceFactory
					.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
			socialService.setShareContent(text);
			socialService.directShare(activity, SHARE_MEDIA.QZONE,
					new ShareListener(activity));
		}
	}
	
	
	
	/**
	 * Returns true only when appId, accessToken and openId are all non-null and non-empty; for
	 * example, a null openId after login gives false.
	 */
	public static boolean isAuthorized()
	{
		boolean b = true;
		
		if(accessToken==null || appId==null || openId==null || 
				accessToken.equals("")|| appId.equals("") || openId.equals(""))
		{
			b = false;
		}
		
		return b;
	}
}
