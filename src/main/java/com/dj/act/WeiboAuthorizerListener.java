/*
 * Receives the authorization callbacks. Cancel and error only log, while the other exception type
 * also toasts a failure. A bundle result builds WeiboAuthorizer.weiboToken from its access_token
 * and expires_in values.
 */
package com.dj.act;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

final class WeiboAuthorizerListener implements com.weibo.sdk.android.g {
	
	final WeiboAuthorizer activity;
	WeiboAuthorizerListener(WeiboAuthorizer activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void a() {
		WeiboAuthorizer.log("Auth cancel");
	}
	
	@Override
	public final void a(Bundle values) {
		 for (String k: values.keySet()) {
             WeiboAuthorizer.log(k + " :: " + values.getByte(k));
         }
		 String access_token = values.getString("access_token");
         String expires_in = values.getString("expires_in");
         WeiboAuthorizer.weiboToken = new com.weibo.sdk.android.a_2(access_token, expires_in);
         // Only when the token's a() returns true is it logged with d() formatted as a date,
         // stored, and the activity finished. Otherwise nothing is kept and the activity stays
         // open.
         if (WeiboAuthorizer.weiboToken.a()) {
         	WeiboAuthorizer.log("认证成功: \r\n" + 
         			"expires_in: " + expires_in+ "\r\n有效期："+new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(WeiboAuthorizer.weiboToken.d())) );
          
             com.weibo.a.b.a(MusicApplication.getInstance().getCurrentActivity(), WeiboAuthorizer.weiboToken);//保存token

            
             // The prefs file "dj" stores b() and d() joined by ":-:" under the key
             // "saveWeiboPassword". commit writes synchronously, so the value is saved before
             // finishAct runs.
             SharedPreferences  p = MusicApplication.getInstance().getCurrentActivity().getSharedPreferences("dj", android.content.Context.MODE_PRIVATE);
             SharedPreferences.Editor pe =p.edit();
             pe.putString("saveWeiboPassword", WeiboAuthorizer.weiboToken.b()+":-:"+WeiboAuthorizer.weiboToken.d());
             pe.commit();
	       
             activity.finishAct();
          
         }
	}
	
	@Override
	public final void a(com.weibo.sdk.android.k e) {
		WeiboAuthorizer.log("Auth error : " + e.getMessage());
	}
	
	@Override
	public final void a(com.weibo.sdk.android.l e) {
		Toast.makeText(activity.activity, "微博认证失败！", Toast.LENGTH_SHORT).show();
		WeiboAuthorizer.log("Auth exception : " + e.getMessage());
	}
	
}
