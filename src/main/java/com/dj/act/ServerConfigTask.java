/*
 * Background task that logs in again a user saved in the "dj" preferences and then fetches server
 * addresses. runInBackground chooses a login by the saved loginType: a saved name and password
 * pair, a token from the weibo SDK holder, or a saved access token. It then loads server URLs
 * whatever the login did. onResult copies each of the eight returned addresses into its
 * MusicApplication static and its preference when the address is non-empty and differs from the
 * built-in default, and it loads local music if either login reports success.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.LoginRequest;
import com.dj.remote.ServerUrlRequest;
import com.dj.remote.TokenLoginRequest;
import com.frame.task.BaseTask;
import com.music.config.SetupConfig;

final class ServerConfigTask extends BaseTask{
	final MainActivity mainActivity;
	/**
	 * These requests are fields so that onResult, which runs after runInBackground, can read what
	 * the background step filled in.
	 */
	ServerUrlRequest streamServerInfo = new ServerUrlRequest();
	LoginRequest loginInfo = new LoginRequest();
	TokenLoginRequest thirdPartyLoginInfo = new TokenLoginRequest();
	
	ServerConfigTask(MainActivity mainActivity, Activity activity)
	{
		super(activity);
		this.mainActivity = mainActivity;
	}

	@Override
	protected final String runInBackground(String... params) {
		SharedPreferences prefs = mainActivity.getSharedPreferences("dj", Context.MODE_PRIVATE);
		// Only a stored value of exactly 1 turns on the automatic login. Any other value,
		// including the default 0 when the key is missing, skips it.
		boolean isLoginSelf = (prefs.getInt("isLoginSelf", 0) == 1 ? true
				: false);
		if (isLoginSelf) {
			int loginType = prefs.getInt("loginType", 0);
			if (loginType == 0) {
				String userName = "";
				String password = "";
				String hasLogin = prefs.getString("savePassword", "");
				// The pair is stored as name and password joined by ":-:". "abc:-:123" splits into
				// two parts and logs in. "abc:-:" splits into just ["abc"], because trailing empty
				// strings are dropped, so it is skipped, as is an empty value or one with an extra
				// separator.
				if (hasLogin.length() > 0 && hasLogin.split(":-:").length == 2) {
					userName = hasLogin.split(":-:")[0];
					password = hasLogin.split(":-:")[1];
					loginInfo.login(activity,userName, password, "");
				}
			} else {
				// Types 1 and 2 both use a token login. For type 1 the token comes from the SDK
				// holder, and only when its b() check returns true; for type 2 it comes from the
				// saved preference, with "" when the preference is absent.
				if (loginType == 1) {
					com.weibo.a.c accessok = com.weibo.a.c
							.a();
					if (accessok.b()) {
						thirdPartyLoginInfo.tokenLogin(activity,accessok.c().a());
					    
					}
				}
				
				if (loginType == 2) {
					thirdPartyLoginInfo.tokenLogin(activity,prefs.getString(
					 "qq_access_token", ""));
				}
			}
		}
		
		streamServerInfo.loadServerUrls(activity);
		return null;
	}
	
	@Override
	protected final void onResult(String result) {
		// super.onResult runs before any address is applied.
		super.onResult(result);
		
		
		SharedPreferences prefs = mainActivity.getSharedPreferences("dj", Context.MODE_PRIVATE);
		
		// Each array is read at indices 0 and 1, so a non-null array must hold at least two
		// entries. A null array leaves those servers and preferences unchanged.
		if (streamServerInfo.noVipUrls != null) {
			// An empty entry or one equal to the default address is skipped, which keeps the
			// earlier value in effect. Only a new address is copied to the static field and
			// committed under its own key.
			if (streamServerInfo.noVipUrls[0].length() > 0 &&
		        !streamServerInfo.noVipUrls[0].equals("http://stream.example/files/")) {
					MusicApplication.streamServer1 = streamServerInfo.noVipUrls[0];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stream_server1", streamServerInfo.noVipUrls[0]);
				editor.commit();
			}
		    
		    if (streamServerInfo.noVipUrls[1].length() > 0 &&
			    !streamServerInfo.noVipUrls[1].equals("http://stream.example/files/")) {
					MusicApplication.streamServer2 = streamServerInfo.noVipUrls[1];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stream_server2", streamServerInfo.noVipUrls[1]);
				editor.commit();
			}
		}
		
		// VIP stream addresses follow the same rule but are compared with the VIP default address.
		if (streamServerInfo.vipUrls != null) {
			if (streamServerInfo.vipUrls[0].length() > 0 &&
		     !streamServerInfo.vipUrls[0].equals("http://vip-stream.example/files/")) {
					MusicApplication.streamServerVip1 = streamServerInfo.vipUrls[0];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stream_server_vip1", streamServerInfo.vipUrls[0]);
				editor.commit();
			}
			
			if (streamServerInfo.vipUrls[1].length() > 0 &&
			!streamServerInfo.vipUrls[1].equals("http://vip-stream.example/files/")) {
					MusicApplication.streamServerVip2 = streamServerInfo.vipUrls[1];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stream_server_vip2", streamServerInfo.vipUrls[1]);
				editor.commit();
			}
		}
		
		
		// Download addresses are compared with the same default addresses as the stream ones.
		if (streamServerInfo.noVipDownUrls != null) {
			if (streamServerInfo.noVipDownUrls[0].length() > 0 &&
		        !streamServerInfo.noVipDownUrls[0].equals("http://stream.example/files/")) {
					MusicApplication.downloadServer1 = streamServerInfo.noVipDownUrls[0];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("download_server1", streamServerInfo.noVipDownUrls[0]);
				editor.commit();
			}
		    
		    if (streamServerInfo.noVipDownUrls[1].length() > 0 &&
			    !streamServerInfo.noVipDownUrls[1].equals("http://stream.example/files/")) {
					MusicApplication.downloadServer2 = streamServerInfo.noVipDownUrls[1];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("download_server2", streamServerInfo.noVipDownUrls[1]);
				editor.commit();
			}
		}
		
		if (streamServerInfo.vipDownUrls != null) {
			if (streamServerInfo.vipDownUrls[0].length() > 0 &&
		        !streamServerInfo.vipDownUrls[0].equals("http://vip-stream.example/files/")) {
					MusicApplication.downloadServerVip1 = streamServerInfo.vipDownUrls[0];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("download_server_vip1", streamServerInfo.vipDownUrls[0]);
				editor.commit();
			}
			
			if (streamServerInfo.vipDownUrls[1].length() > 0 &&
		        !streamServerInfo.vipDownUrls[1].equals("http://vip-stream.example/files/")) {
					MusicApplication.downloadServerVip2 = streamServerInfo.vipDownUrls[1];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("download_server_vip2", streamServerInfo.vipDownUrls[1]);
				editor.commit();
			}
		}
	
		
		// Local music is loaded and the tablet check is made when either login request reports the
		// success code.
		if(loginInfo != null && loginInfo.result.code == ResultCodes.successCode || 
		  (thirdPartyLoginInfo != null && thirdPartyLoginInfo.result.code == ResultCodes.successCode)){
			MusicApplication.getInstance().getLocalMusic();
			SetupConfig.isTablet();
		}
	}
}
