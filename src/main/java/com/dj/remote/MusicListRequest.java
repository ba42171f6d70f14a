/*
 * Loads a page of tracks for one of several list kinds and parses each list element of the reply
 * into a Track. loadList picks the endpoint and form parameters from listtype and classid, and
 * derives a cache file from them. It then loads through the base class and returns either this
 * freshly parsed instance or a cached one. load is a plain uncached variant that takes a
 * caller-given URL and body. During parsing, a list start tag opens currentSong, the child tags
 * fill it, and the list end tag appends it to songs.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;
import com.frame.download.ObjectStore;
import com.music.track.Track;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class MusicListRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;

	public java.util.ArrayList songs = new java.util.ArrayList();

	public final MusicListRequest loadList(Activity context, PageInfo callback, int classid, int listtype, String keyword, boolean canCache) {
		this.callback = callback;
		String urlstr = "";
		// Types 5 and 6 share the search endpoint and differ only in their parameter. Any value
		// outside 1 to 7 leaves the URL empty.
		switch(listtype) {
		case 1: urlstr = ApiEndpoints.originalListUrl(); break;
		case 2: urlstr = ApiEndpoints.recommendListUrl(); break;
		case 3: urlstr = ApiEndpoints.songListUrl(); break;
		case 4: urlstr = ApiEndpoints.rankListUrl(); break;
		case 5: urlstr = ApiEndpoints.searchUrl(); break;
		case 6: urlstr = ApiEndpoints.searchUrl(); break;
		case 7: urlstr = ApiEndpoints.djListUrl(); break;
		}
		
		String params = "";
		// Types below 4 send only the class, e.g. classid=3.
		if(listtype < 4)
			params = "classid=" + classid;
		
		
		if(listtype == 4)
		{
			// For rankings, classid is a negative selector: -1 day, -2 week, -3 month, -4 all, -5
			// u, -6 fav. Any other classid leaves the body empty.
			switch (classid) {
			case -1:params = "type=day";
				break;
			case -2:params = "type=week";
				break;
			case -3:params = "type=month";
				break;
			case -4:params = "type=all";
				break;
			case -5:params = "type=u";
				break;
			case -6:params = "type=fav";
				break;
			}
		}
		
		if(listtype == 5)
		{
			params = "tagid=" + classid;
		}
		
		if(listtype == 6) {
			try {
				params = "keyword=" + URLEncoder.encode(keyword, "gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if(listtype == 7) {
			try {
				params = "uname=" + URLEncoder.encode(keyword, "gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		String filePath=context.getFilesDir().toString()+File.separator;

		filePath=filePath+"bll"+File.separator;
		String cachePath ;
		// Type 7 caches by user name and the others by classid and type, e.g. classid 3 with type
		// 2 gives <files dir>/bll/3_2.dat. A null keyword yields null.dat through string
		// concatenation.
		if(listtype == 7){
			 cachePath = filePath+cacheFileName(keyword)+".dat";
		}else{
			 cachePath = filePath+classid+"_"+listtype+".dat";
		}
		
		
		// Only type 7 goes through loadPageFull with its extra true flag; every other type uses
		// loadPageCached.
		if(listtype==7)
			loadPageFull(context, urlstr, params, callback, canCache, true, cachePath);
		else
			loadPageCached(context, urlstr, params, callback, canCache, cachePath);
		MusicListRequest result;
		if( (!canCache || super.cachedLoader==null || callback.getPageNo() > 1) ) {
			// Search results (types 5 and 6), later pages and empty lists are not written to the
			// cache file; other first pages with songs are.
			if( (listtype > 4 && listtype!=7) || callback.getPageNo() > 1 || songs.size() == 0)
				result = this;
			else {
				ObjectStore.writeObject(this, cachePath);
				result = this;
			}
		} else result = (MusicListRequest)cachedLoader;
		return result;
	}
	
	/**
	 * Returns the name unchanged when it has no path separator, so it can serve directly as a file
	 * name. Otherwise GBK URL encoding turns each separator into an escape, e.g. a/b becomes
	 * a%2Fb, and replacing separators with underscores is the fallback.
	 */
	private static String cacheFileName(String name) {
		if (name == null || (name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0))
			return name;
		try {
			return URLEncoder.encode(name, "gbk");
		} catch (UnsupportedEncodingException e) {
			return name.replace('/', '_').replace(File.separatorChar, '_');
		}
	}

	public final MusicListRequest load(Activity context, PageInfo callback, String urlstr, String params) {
		this.callback = callback;
		loadPage(context, urlstr, params, callback);
		return this;
	}

	private Track currentSong = null;
	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("list") ) {
			currentSong = new Track();
			currentSong.setNetFile(true);
			return;
		}
		if(currentSong != null) {
			if( tagEquals("CD_ID") ) {
				currentSong.setTrackId(readInt());
				return;
			}
			if( tagEquals("CD_Name") ) {
				currentSong.setName(readText());
				return;
			}
			if( tagEquals("CD_Pic") ) {
				currentSong.setPicPath(readText());
				return;
			}
			if( tagEquals("CD_Singer") ) {
				currentSong.setSingerName(readText());
				return;
			}
			if( tagEquals("CD_MTime") ) {
				// The value is multiplied by 1000, e.g. 240 becomes 240000.
				currentSong.setDuration(readInt() * 1000);
				return;
			}
			if( tagEquals("CD_Bit") ) {
				// This is integer division, e.g. 128000 becomes 128 and anything under 1000
				// becomes 0.
				currentSong.setRating(readInt() / 1000);
				return;
			}
			if( tagEquals("CD_Url") ) {
				currentSong.setStreamLow(readText());
				return;
			}
			if( tagEquals("CD_MidUrl") ) {
				currentSong.setStreamMid(readText());
				return;
			}
			if( tagEquals("CD_BigUrl") ) {
				currentSong.setStreamHigh(readText());
				return;
			}
			if( tagEquals("CD_DownUrl") ) {
				currentSong.setStreamMost(readText());
				return;
			}
			if( tagEquals("CD_Hits") ) {
				currentSong.setPlayTime(readText());
				return;
			}
			if( tagEquals("CD_DownHits") ) {
				currentSong.setDownTimes(readText());
				return;
			}
			if( tagEquals("CD_uHits") ) {
				currentSong.setUptimes(readText());
				return;
			}
			if( tagEquals("CD_Points") ) {
				// A bad points value returns quietly, unlike the size and server fields below,
				// which print the error. In every case the track keeps its previous value.
				try {
					 int a = Integer.parseInt(readText());
					 currentSong.setNeedMoney(a);
				} catch (Exception e) {
					return;
				}
				return;
			}
			if( tagEquals("CD_Fsize") ) {
				try {
					int a = Integer.parseInt(readText());
					currentSong.setFileSize(a);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			if( tagEquals("CD_Server") ) {
				try {
					int a = Integer.parseInt(readText());
					currentSong.setSourceId(a);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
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
		if( tagEquals("list") && currentSong != null ) {
			currentSong.setNetFile(true);
			songs.add(currentSong);
			currentSong = null;
			return;
		}
	}

	@Override
	public final int getPageSize() {
		return songs.size();
	}
	
}
