/*
 * Logs a user in and spreads the reply across the application state. login encrypts the account,
 * password and two device identifiers into one pin, adds a token and starts the load. onStartTag
 * then handles reply tags wherever they appear. The data text becomes both result.data and the
 * session key, while user id, name, grade, points and VIP dates go to the account manager or the
 * login state. The other requests here build their pins from the session key stored this way.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;
import com.frame.download.SystemUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class LoginRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;

	
	public final LoginRequest login(Activity context, String account, String password,String token) {
		callback = null;
		String urlstr = ApiEndpoints.loginUrl();

		String esn = SystemUtil.getDeviceId2(context);
		String imsi = SystemUtil.getSubscriberId2(context);
		// A null token is sent as an empty token= field, because URLEncoder.encode would throw on
		// null.
		if(token==null){token="";}
		String params = null;
		try{
			params = URLEncoder.encode(Encryptor.encrypt(
					account + "#" + password + "#" + imsi+"#"+esn), "gbk");
			params = "pin=" + params + "&token="
			+ URLEncoder.encode(token, "gbk");
		}catch(UnsupportedEncodingException exc){
			exc.printStackTrace();
		}
		
		loadPage(context, urlstr, params, (PageInfo)null);
		return this;
	}
	


	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("data") ){
			String s = readText();
			result.data = s;
			MusicApplication.getInstance().setSessionKey(s);
			return;
		}
		
		if( tagEquals("cd_id") ) {
			MusicApplication.getInstance().getAccountManager().setUserId(readInt());
			return;
		} 
		if( tagEquals("cd_name") ) {
			MusicApplication.getInstance().getAccountManager().setUserName(readText());
			return;
		}
		if( tagEquals("cd_grade") ) {
			String value = readText();
			// Only a grade equal to 1 passes true to onLoginChanged; null or any other value
			// passes false.
			if (value != null && value.equalsIgnoreCase("1")) {
				MusicApplication.getInstance().onLoginChanged(true);
			} else {
				MusicApplication.getInstance().onLoginChanged(false);
			}
			return;
		}
		
		if( tagEquals("cd_points") ){
			// A non-numeric or missing points value is swallowed, so the account manager keeps its
			// previous points.
			try {
				String value = readText();
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!money : " + value);
				MusicApplication.getInstance().getAccountManager().setPoints(Integer.parseInt(value));
			} catch (Exception exc2) {
			}
			return;
		}

		if( tagEquals("cd_vipindate") ){
			String value = readText();
			MusicApplication.getInstance().getAccountManager().setVipStartDate(value);
			return;
		}
		if( tagEquals("cd_vipenddate") ){
			String value = readText();
			MusicApplication.getInstance().getAccountManager().setVipEndDate(value);
			return;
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
		return 0;
	}

}
