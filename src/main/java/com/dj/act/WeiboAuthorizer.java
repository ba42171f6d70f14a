/*
 * Starts a Weibo authorization for a named caller and, when the stored token passes its check,
 * saves it and hands control back. The constructor returns early for a null caller. Otherwise it
 * resets the OAuth requester with the configured consumer keys, builds the SDK client and loads
 * the stored token; if the token's a() check fails, it starts SSO through WeiboAuthorizerListener.
 * If the check passes, the token is saved and finishAct sets a static flag, then resumes the login
 * activity or runs a task for other callers.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dj.act.app.MusicApplication;
import com.dj.util.MusicActions;
import com.taldador.client.OAuthRequester;
import com.taldador.util.OAuthConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WeiboAuthorizer {
	/**
	 * Static, so the token loaded by the latest constructor call is the one finishAct reads.
	 */
	static com.weibo.sdk.android.a_2 weiboToken;

	private final String logTag = "AuthorizationAct";
	private com.weibo.sdk.android.e weibo;

	/**
	 * These public flags record which kind of caller finishAct finished for. This class only ever
	 * sets them to true.
	 */
	public static boolean loginActivityFinished = false;
	public static boolean otherActivityFinished = false;

	Activity activity;

	String callerName = null;

	private com.weibo.sdk.android.b.a_2 ssoHandler;

	/**
	 * 调用微博 登录
	 */
	public WeiboAuthorizer(Activity mActivity, String caller) {
		Log.i("AuthorWeiBo", "AuthorWeiBo");
		this.activity = mActivity;
		this.callerName = caller;
		Log.i("AuthorWeiBo", "init");
		// A null caller returns before any requester or token work, so weiboToken keeps whatever
		// an earlier instance set.
		if (this.callerName == null) {
			Log.i("AuthorWeiBo", "the_class  is null ");
			return;
		}
		final OAuthRequester requester = OAuthRequester.getInstance();
		requester.clearToken();

		requester.setConsumerKeys(OAuthConfig.getInstance().getConsumerKey(),
				OAuthConfig.getInstance().getConsumerSecret());

		Log.d(logTag, "onCreat() [Authoriz] url = "
				+ requester.getAuthorizationUrl());
		weibo = com.weibo.sdk.android.e
				.a("YOUR_WEIBO_APP_KEY", "http://auth.example");
		weiboToken = com.weibo.a.b
				.a(MusicApplication.getInstance().getCurrentActivity());
		if (!weiboToken.a()) {
		try {
			// Class.forName checks that the SSO handler class loads. If that or the handler setup
			// throws, the catch calls weibo.a with a new listener instead.
			Class.forName("com.weibo.sdk.android.b.a");
			ssoHandler = new com.weibo.sdk.android.b.a_2(activity, weibo);
			ssoHandler.a(new WeiboAuthorizerListener(this));
		} catch (Exception e) {
			Log.i("AuthorWeiBo", "A  com.weibo.sdk.android.sso.SsoHandler not found");
			weibo.a(activity, new WeiboAuthorizerListener(this));
		}
		}

		// The check is made again, so a token that passed at the top is saved and finished right
		// away. Otherwise only a log line is written here.
		if (weiboToken.a()) {
			com.weibo.sdk.android.e.e = com.weibo.sdk.android.c.b.a(activity);
			try {
				Class.forName("com.weibo.sdk.android.a.b");
			} catch (ClassNotFoundException e) {
				Log.i("AuthorWeiBo", "B com.weibo.sdk.android.api.WeiboAPI not found");
			}
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			String date = format.format(new Date(weiboToken.d()));
			Log.i("AuthorWeiBo",
					"access_token 仍在有效期内,无需再次登录: \n有效期：" + date);
			SharedPreferences.Editor editor = MusicApplication.getInstance()
					.getCurrentActivity().getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
			// The b() and d() values are joined by ":-:", the same separator ServerConfigTask
			// splits saved passwords on.
			editor.putString("saveWeiboPassword",
					weiboToken.b() + ":-:" + weiboToken.d());
			editor.commit();
			finishAct();
		} else {
			Log.i("AuthorWeiBo",
					"使用SSO登录前，请检查手机上是否已经安装新浪微博客户端，目前仅3.0.0及以上微博客户端版本支持SSO；如果未安装，将自动转为Oauth2.0进行认证");
		}
		Log.i("AuthorWeiBo", "*************************    onCreat  "
				+ "------------");
	}

	static void log(String s) {
		Log.i("AuthorWeiBo", s);
	}

	public final void finishAct() {
		if (callerName != null && callerName.equals("LoginActivity")) {
			loginActivityFinished = true;
		} else {
			otherActivityFinished = true;
		}
		Log.i("AuthorWeiBo", "finishAct()");
		com.weibo.a.c as = com.weibo.a.c
				.a();
		com.weibo.a.a_2 accessToken = new com.weibo.a.a_2(weiboToken.b(),
				weiboToken.d() + "");
		as.a(accessToken);
		SharedPreferences.Editor editor = MusicApplication.getInstance()
				.getCurrentActivity().getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
		editor.putString("saveWeiboPassword", as.c().a() + ":-:"
				+ as.c().b());
		editor.commit();

		// The login activity caller is resumed through its static instance. Any other caller gets
		// a task run with weiboToken.b() and a PlaybackStopListener.
		if (callerName.equals("LoginActivity")) {
			LoginActivity.getInstance().onResume();
		} else {
			MusicActions.runTaskWithDialog(activity, weiboToken.b(),
					new PlaybackStopListener(this));
		}
	}
}
