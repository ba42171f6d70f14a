/*
 * Reports the channel and device info to the endpoint from ApiEndpoints.forbidUrl and turns the
 * reply code into a global flag. checkVersion builds the body from the UMENG_CHANNEL meta-data and
 * the device info, then starts the load. onStartTag handles only the code element and never calls
 * the base class, so every other tag is ignored.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.AppListManager;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.config.AppFlags;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class VersionCheckRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;
	public boolean isError=false;
	public final VersionCheckRequest checkVersion(Activity context) {
		callback = null;
		String urlstr = ApiEndpoints.forbidUrl();

		String channel="channel="+AppListManager.getMetaData(context,"UMENG_CHANNEL");
		String params = channel+"&appversion="+MusicApplication.getInstance().getDeviceInfo();
		loadPage(context, urlstr, params, null);
		return this;
	}
	
	int statusCode=-1;

	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("code") ) {
			result.code = readInt();
			// Code 100000 clears isError and sets AppFlags.debugMode to true; any other code sets
			// isError and clears debugMode.
			if(result.code==100000)
			{
				isError=false;
			}
			else
			{
				isError=true;
			}
			AppFlags.debugMode=!isError;
			
			return;
		}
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
