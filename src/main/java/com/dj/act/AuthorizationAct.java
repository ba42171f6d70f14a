/*
 * Runs Weibo authorization when opened with a "class" extra, and returns to LoginActivity once a
 * stored token passes accessToken.a(). onCreate resets the OAuthRequester, builds weiboAuth and
 * loads accessToken. If a() is false, it starts a flow with a WeiboAuthListener, through
 * ssoHandler or, if that setup throws, through weiboAuth directly; onActivityResult forwards
 * results to ssoHandler. If a() is true, it writes the token to the "dj" preferences and calls
 * saveTokenAndReturn. The static accessToken and the two static flags outlive each instance, so
 * other code can read them after this screen is gone.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.dj.act.app.MusicApplication;
import com.taldador.client.OAuthRequester;
import com.taldador.util.OAuthConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微博授权界面
 * 
 * @class AuthorizationAct.java
 */
public class AuthorizationAct extends BaseActivity {

	    /**
	     * Built in onCreate; it is the fallback path when ssoHandler cannot be created, and it is
	     * passed to the ssoHandler constructor.
	     */
	    private com.weibo.sdk.android.e weiboAuth;
	    public static boolean fromLoginActivity = false;    // 从 LoginActivity 进入
	    public static boolean fromOtherActivity = false;    // 从 其他 Activity 进入
	    private final String TAG = "AuthorizationAct";
	    /**
	     * Stays null unless the try block in onCreate creates it; while null, onActivityResult
	     * forwards nothing.
	     */
	    private com.weibo.sdk.android.b.a_2 ssoHandler;
	    
	    /**
	     * The application's current activity, not necessarily this one; it is used as the Context
	     * for token loading, both auth paths and the LoginActivity launch.
	     */
	    Activity activity;
	    /**
	     * Static, so its value survives into later instances until the next onCreate reloads it.
	     */
	    static com.weibo.sdk.android.a_2 accessToken;
	    
	    /** 
	     * 传递的类名
	     */
		String targetClassName = null;
		
		/**
		 * Needs accessToken to be non-null before it is called. Any targetClassName other than
		 * exactly "LoginActivity", null included, sets fromOtherActivity. Neither flag is cleared
		 * here, so once set it stays true.
		 */
		public final void saveTokenAndReturn(){
			if(null != targetClassName && targetClassName.equals("LoginActivity")){
				fromLoginActivity = true;
			} else {
				fromOtherActivity = true;
			}
			
			// 保存登陆信息
			com.weibo.a.a_2 token = new com.weibo.a.a_2(accessToken.b(), String.valueOf(accessToken.d()));
			com.weibo.a.c.a().a(token);
			Intent intent = new Intent();
			// The launch is made from activity, so the new screen starts on top of whatever the
			// application reports as current.
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		
		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        // SSO 授权回调
	        if (ssoHandler != null) {
	        	// This hands the result back to the SSO flow started in onCreate.
	        	ssoHandler.a(requestCode, resultCode, data);
	        }
	    }
	    
	    @Override
	    public void onCreate(final Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	activity = MusicApplication.getInstance().getCurrentActivity();
	    	
	    	Bundle bundle = this.getIntent().getExtras();  
	    	String classNameStr = "";
	    	if(null != bundle){
	    		// A missing "class" key yields null, and a non-String value makes this cast throw.
	    		classNameStr = (String) bundle.get("class");
	    		targetClassName = classNameStr;
	    	}
	    	
	    	// Without a target name, no token is loaded and no authorization starts.
	    	if(null == targetClassName){
	    		return;
	    	}
	    	
	    	OAuthRequester oauthRequester = OAuthRequester.getInstance();
	    	// The old token is cleared before the consumer keys are set, so the logged URL is
	    	// built from a fresh state.
	    	oauthRequester.clearToken();
	    	oauthRequester.setConsumerKeys(OAuthConfig.getInstance().getConsumerKey(), OAuthConfig.getInstance().getConsumerSecret());
	    	Log.d(TAG, "onCreat() [Authoriz] url = " + oauthRequester.getAuthorizationUrl());
	    	// 1. 微博初始化 
	    	weiboAuth = com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
	    	
	    	accessToken = com.weibo.a.b.a(activity);
	    	if(!accessToken.a()){
	    	try {
	    	    // This throws ClassNotFoundException when the class is absent. The catch takes any
	    	    // Exception, so a failure in the constructor or listener call also falls back to
	    	    // weiboAuth.
	    	    Class.forName("com.weibo.sdk.android.b.a");
	    	    ssoHandler = new com.weibo.sdk.android.b.a_2(activity, weiboAuth);
	    	    ssoHandler.a(new WeiboAuthListener(this, (byte) 0));
			} catch (Exception e) {
				Log.i(TAG, "A  com.weibo.sdk.android.sso.SsoHandler not found");
				weiboAuth.a(activity, new WeiboAuthListener(this, (byte) 0));
			}
	    	}
	    	
	        // 2. 检查已保存的授权是否有效
			// The token is persisted and saveTokenAndReturn called only when this returns true;
			// otherwise onCreate just logs.
			if(accessToken.a()){
				com.weibo.sdk.android.e.e = com.weibo.sdk.android.c.b.a(this);
				// 检查 com.weibo.sdk.android.api.WeiboAPI 是否存在
				try {
				    Class.forName("com.weibo.sdk.android.a.b");
				    
				} catch (ClassNotFoundException e) {
					Log.i(TAG, "B com.weibo.sdk.android.api.WeiboAPI not found");
				}
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				// d() is read as epoch milliseconds and shown as year/month/day
				// hour:minute:second.
				String time = sdf.format(new Date(accessToken.d()));
				
				Log.i(TAG,"access_token 仍在有效期内,无需再次登录: \n有效期："+time);
				
				SharedPreferences dj = getSharedPreferences("dj", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = dj.edit();
				// The value is the token and d() joined by ":-:", for example "abc" and 1500
				// become "abc:-:1500".
				edit.putString("saveWeiboPassword", accessToken.b()+":-:"+accessToken.d());
				edit.commit();
				// The preferences are committed before LoginActivity is launched.
				saveTokenAndReturn();
			}
			else{
				Log.i(TAG, "使用SSO登录前，请检查手机上是否已经安装新浪微博客户端，目前仅3.0.0及以上微博客户端版本支持SSO；如果未安装，将自动转为Oauth2.0进行认证");
			}
			
			Log.i(TAG, "*************************    onCreat  ------------");
	    }
	    
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    	Log.i(TAG, "*************************    onStart  ------------");
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	Log.i(TAG, "*************************    onResume  ------------");
	    }
	    
	    @Override
	    protected void onRestart() {
	    	super.onRestart();
	    	Log.i(TAG, "*************************    onRestart  ------------");
	    }
	    
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	Log.i(TAG, "*************************    onPause  ------------");
	    }
	    
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	Log.i(TAG, "*************************    onStop  ------------");
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	Log.i(TAG, "*************************    onDestroy  ------------");
	    }
	    
	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	    	Log.i(TAG, "*************************    onSaveInstanceState  ------------");
	    }
	    
}
