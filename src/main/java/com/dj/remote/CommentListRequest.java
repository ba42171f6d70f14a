/*
 * Fetches the comments for one DJ item and turns each list element of the XML reply into a
 * Comment. loadComments stores the caller's PageInfo and starts a cached page load. The parser
 * callbacks then build a Comment between a list start tag and its end tag, and append it to
 * comments. getPageNo reports the caller's page number, and getPageSize reports how many comments
 * have been collected so far.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.dj.bean.Comment;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class CommentListRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;
	
	public List comments = new ArrayList();
	
	/**
	 * The request body is only the djid pair, e.g. djid=12, and null goes where the other loaders
	 * pass a cache file path.
	 */
	public final CommentListRequest loadComments(Activity context, PageInfo callback, int djId, boolean canCache) {
		this.callback = callback;
		
		loadPageCached(context, ApiEndpoints.commentListUrl(), "djid="
				+ djId, callback, canCache, null);
		
		return this;
	}

	private Comment currentComment = null;
	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("list") ) {
			currentComment = new Comment();
			return;
		}
		if(currentComment != null) {
			if( tagEquals("CD_ID") ) {
				currentComment.setId(readInt());
				return;
			}
			if( tagEquals("cd_username") ) {
				currentComment.setAuthor(readText());
				return;
			}
			if( tagEquals("cd_content") ) {
				currentComment.setContent(readText());
				return;
			}
			if( tagEquals("cd_addtime") ) {
				currentComment.setDate(readText());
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
		if( tagEquals("list") && currentComment != null ) {
			comments.add(currentComment);
			currentComment = null;
			return;
		}
	}

	@Override
	public final int getPageSize() {
		return comments.size();
	}

}
