/*
 * Sends an item id with an encrypted account pin to the endpoint from ApiEndpoints.delFavUrl and
 * keeps the reply's data text in result.data. loadItem builds the form body and starts the load.
 * onStartTag picks up the data element and leaves other tags to the base class. No PageInfo is
 * kept, so getPageNo is 0, and getPageSize is fixed at 0.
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

public final class ItemDetailRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;
	
	public final ItemDetailRequest loadItem(Activity context, String id) {
		final MusicApplication application = MusicApplication.getInstance();
		callback = null;
		String urlstr = ApiEndpoints.delFavUrl();

		String params = null;
		try{
			params = URLEncoder.encode(Encryptor.encrypt(
					application.getAccountId() + "#" + application.getSessionKey() + "#"
					+SystemUtil.getLocalIpAddress()), "gbk");
			// The body looks like id=5&pin=<encoded pin>, and the id string goes in without URL
			// encoding.
			params = "id=" + id+ "&pin=" + params;
		}catch(UnsupportedEncodingException exc){
			exc.printStackTrace();
		}
		
		loadPage(context, urlstr, params, null);
		return this;
	}
	
	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("data") ) {
			result.data=readText();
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
