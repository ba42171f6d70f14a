/*
 * Base for XML response parsers that fill a NetworkResult and a PageInfo while parsing. Subclasses
 * give the page size and may override getPageNo, which returns 0 here. setError records a parse
 * failure.
 */
package com.frame.paging;

import com.frame.download.XmlParser;
import com.frame.model.NetworkResult;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseXmlLoader extends XmlParser implements Serializable {

	public NetworkResult result;
	public PageInfo page;

	public BaseXmlLoader() {
		super();
		result = new NetworkResult();
		page = new PageInfo();
	}

	public final void setError(Exception e) {
		result.error = true;
		result.errorMsg = e.toString();
	}

	public abstract int getPageSize();

	@Override
	public void onStartTag() throws IOException, XmlPullParserException {
		if (tagEquals("total")) {
			int itemCount = readInt();
			page.setItemCount(itemCount);
			// Total pages is the item count divided by the page size, rounded up; for example, 45
			// items at 20 per page give 2 + 1 = 3. Page 0 counts as 1, which is below 3, so more
			// data is flagged.
			page
					.setTotalPages((page.getItemCount() % page.getPageSize()) == 0 ? page.getItemCount()
							/ page.getPageSize()
							: page.getItemCount() / page.getPageSize() + 1);
			int pageNo = getPageNo();
			page.setPageNo(pageNo);
			// 页号为0时按第一页计算
			if ((pageNo == 0 ? 1 : pageNo) < page.getTotalPages())
				page.setHasMore(true);
			else
				page.setHasMore(false);
		}
		if (tagEquals("code"))
			result.code = readInt();
	}

	public int getPageNo() {
		return 0;
	}

	@Override
	public String toString() {
		return "BllXmlPull [Result=" + result + ", Page=" + page + "]";
	}

}
