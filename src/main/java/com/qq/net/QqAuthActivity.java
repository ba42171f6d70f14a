/*
 * Hosts the QZone login. On creation it shows a plain grey full-screen layout, registers a QZone
 * SSO handler on the SDK service keyed "com.umeng.login" and starts OAuth verification with a
 * QqAuthListener bound to this activity. That listener shows and dismisses dialog id 0, which
 * onCreateDialog builds as a progress dialog. After a successful login, ShareTask reuses
 * socialService to post a fixed share before the activity finishes. onActivityResult passes the
 * SSO result back to the matching handler so the login can complete.
 */
package com.qq.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dj.act.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;

public class QqAuthActivity extends BaseActivity
{
	/**
	 * Assigned in onCreate and later read by ShareTask; until onCreate runs it is null, which is
	 * why onActivityResult checks it first.
	 */
	UMSocialService socialService;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 **/
		if (socialService != null) {
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(Color.GRAY);
		setContentView(layout);
		
		//申请请求授权
		String appid = QqShare.appId;
		socialService = UMServiceFactory
				.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
		socialService.getConfig().setQZoneSsoHandler(new QZoneSsoHandler(this));
		socialService.doOauthVerify(QqAuthActivity.this, SHARE_MEDIA.QZONE,
				new QqAuthListener(QqAuthActivity.this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch(id)
		{
		case 0:
			dialog = new ProgressDialog(this);
			((ProgressDialog)dialog).setMessage("请求中,请稍等...");
			break;
		default:
			break;
		}
		return dialog;
	}
}
