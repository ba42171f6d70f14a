/*
 * Changes one profile field, chosen by action, and applies the confirmed value locally. update
 * picks the endpoint and an encrypted field for nickname (1), password (2) or email (3), and
 * prefixes a pin built from the account id and session key. It stores the activity and UserCenter,
 * then starts the load. When the reply's data element arrives, onStartTag reads it and updates
 * UserCenter or the saved password according to the same action.
 */
package com.dj.remote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dj.act.UserCenter;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class UserUpdateRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;
	private int action;
	private UserCenter userCenter;
	/**
	 * The activity is kept so that onStartTag can open the dj shared preferences.
	 */
	Activity activity;
	public final UserUpdateRequest update(Activity context, int action, String dst) {activity=context;
		callback = null;
		this.action = action;
		String temp = "";
		String param = "";
		String urlstr = "";
		final MusicApplication application = MusicApplication.getInstance();
		try {
			switch(action){
			case 1:
				urlstr = ApiEndpoints.modNicUrl();
				temp = "&nicname=" + URLEncoder.encode(Encryptor.encrypt(dst), "gbk");
				break;
			case 2:
				urlstr = ApiEndpoints.modPwUrl();
				temp = "&password=" + URLEncoder.encode(Encryptor.encrypt(dst), "gbk");
				break;
			case 3:
				urlstr = ApiEndpoints.modEmailUrl();
				temp = "&email=" + URLEncoder.encode(Encryptor.encrypt(dst), "gbk");
				break;
			}
			param = URLEncoder.encode(Encryptor.encrypt(
					application.getAccountId() + "#" + application.getSessionKey()), "gbk");
			// Any other action leaves the URL empty and the body as only pin=....
			param = "pin=" + param + temp;
		} catch (UnsupportedEncodingException exc) {
			exc.printStackTrace();
		}
		userCenter=UserCenter.getInstance();
		loadPage(context, urlstr, param, null);
		return this;
	}
	
	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("data") ) {
			if(action==1)
			{
				String nickName = readText();
				userCenter.setNickname(nickName);
			}
			else if(action==2)
			{
				String pass = readText();
				SharedPreferences p=activity.getSharedPreferences("dj", Context.MODE_PRIVATE);
				SharedPreferences.Editor e = p.edit();
				// The value is saved as accountId:-:value under the key savePassword, e.g. 42:-:x
				// for account 42 and reply text x.
				e.putString("savePassword", MusicApplication.getInstance().getAccountId()+":-:"+pass);
				e.commit();
			}
			else if(action==3)
			{
				String email = readText();
				userCenter.setEmail(email);
			}
			
		}
		super.onStartTag();
	}

	@Override
	public final int getPageNo() {
		return callback != null ? callback.getPageNo() : 0;
	}

	@Override
	public final void onEndTag() {

	}

	@Override
	public final int getPageSize() {
		return 1;
	}

}
