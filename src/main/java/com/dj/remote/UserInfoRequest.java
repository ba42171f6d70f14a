/*
 * Queries the current user's profile and message counters and writes them into the UserCenter
 * instance and the application's account manager. loadUserInfo builds a pin from the account id
 * and session key, then resets the parse state and captures UserCenter before starting the load,
 * because onStartTag relies on both. Identity tags count only between the data start and end tags,
 * tracked by inData. Points, message and monthly-price tags are accepted anywhere. getPageSize
 * reports 1.
 */
package com.dj.remote;

import android.app.Activity;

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

public final class UserInfoRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;

	
	public final UserInfoRequest loadUserInfo(Activity context) {
		final MusicApplication application = MusicApplication.getInstance();
		callback = null;
		String urlstr = ApiEndpoints.inquiryUrl();

		String params = null;
		try{
			// This pin has two #-separated fields, account id and session key, with no IP address
			// as the third field.
			params = URLEncoder.encode(Encryptor.encrypt(
					application.getAccountId() + "#" + application.getSessionKey()), "gbk");
			params = "pin=" + params;
		}catch(UnsupportedEncodingException exc){
			exc.printStackTrace();
		}
		
		inData = false;
		userCenter=UserCenter.getInstance();
		loadPage(context, urlstr, params, null);
		return this;
	}
	/**
	 * This is true between <data> and </data>, and onEndTag clears it.
	 */
	private boolean inData = false;
	private UserCenter userCenter;

	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		// With no UserCenter, every tag is skipped, including the base class handling.
		if(userCenter==null){
			return;
		}
		if( tagEquals("data") ) {
			inData = true;
			return;
		}
		if(inData) {
			if( tagEquals("cd_id") ) {
				int id=readInt();
				userCenter.setUserId(id);
				MusicApplication.getInstance().getAccountManager().setUserId(id);
				return;
			}
			if( tagEquals("cd_name") ) {
				String name=readText();
				MusicApplication.getInstance().getAccountManager().setUserName(name);
				userCenter.setUserName(name);
				return;
			}
			
			if( tagEquals("cd_grade") ) {
				String value = readText();
				// Grade 1 (compared case-insensitively) passes true to onLoginChanged; anything
				// else, including null, passes false.
				if (value != null && value.equalsIgnoreCase("1")) {
					MusicApplication.getInstance().onLoginChanged(true);
				} else {
					MusicApplication.getInstance().onLoginChanged(false);
				}
				return;
			}
			
			if( tagEquals("cd_nicheng") ) {
				String name=readText();
				MusicApplication.getInstance().getAccountManager().setNickname(name);
				userCenter.setNickname(name);
				return;
			}
			if( tagEquals("cd_email") ) {
				String email=readText();
				userCenter.setEmail(email);
				return;
			}
		}
		// Points go to both UserCenter and the account manager, so both hold the same balance.
		if( tagEquals("cd_points") ) {
			int money = readInt();
			userCenter.setCoinCount(money);
			MusicApplication.getInstance().getAccountManager().setPoints(money);
			return;
		}
		if( tagEquals("sms") ) {
			userCenter.setPrivateInfoLimit(readInt());
			return;
		}
		if( tagEquals("nsms") ) {
			userCenter.setPrivateInfoUsed(readInt());
			return;
		}
		if( tagEquals("nsystem") ) {
			userCenter.setSystemMsgUsed(readInt());
			return;
		}
		if( tagEquals("system") ) {
			userCenter.setSystemMsgLimit(readInt());
			return;
		}
		if(tagEquals("cd_vippoints")){
			userCenter.setMonthlyPrice(readInt());
		}
		super.onStartTag();
	}

	@Override
	public final int getPageNo() {
		return callback != null ? callback.getPageNo() : 0;
	}

	@Override
	public final void onEndTag() {
		if( tagEquals("data") && inData ) {
			inData = false;
			return;
		}
	}

	@Override
	public final int getPageSize() {
		return 1;
	}

}
