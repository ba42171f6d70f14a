/*
 * Holds paging state for one list query: the request side, with the page number and a page size
 * set to 20 by the constructor, and what the server reported, with the item count, total pages and
 * more-data flag. Loaders advance pageNo before each request and fill in the rest while parsing.
 */
package com.frame.model;

import java.io.Serializable;

/**
 * 分页信息，包括查询所用的页码和每页条目数等查询信息，和服务器返回的查询结果信息。
 */
public final class PageInfo implements Serializable, Cloneable {
	
	private int pageNo;   // 页号
	private int pageSize; // 每页项目个数
	private int itemCount;// 查询结果的数据量（如总条数）
	private int totalPages; //总共的页数
	private boolean hasMore; //是否有更多数据
	
	private int flag;

	public PageInfo() {
		pageNo = 0;
		pageSize = 20;
		itemCount = 0;
		totalPages = 0;
		hasMore = false;
		flag = 0;
	}
	
	/**
	 * 得到当前的页号
	 * @return 当前页号
	 */
	public final int getPageNo() {
		return pageNo;
	}

	public final int getFlag() {
		return flag;
	}

	public final int getItemCount() {
		return itemCount;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final int getTotalPages() {
		return totalPages;
	}

	public final void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public final void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * 判断是否还有下页（页号大于0）
	 */
	public final boolean canLoadMore() {
		return hasMore && pageNo > 0;
	}

	/**
	 * 判断是否还有下页（页号不为0）
	 */
	public final boolean hasPage() {
		// Unlike canLoadMore, this also counts a negative page number.
		return hasMore && pageNo != 0;
	}

	/**
	 * 计算查询起始索引，生成分页查询参数
	 * @return String
	 */
	public final String toQueryString() {
		// Page 0 is treated as page 1; for example, pageNo 3 with size 20 gives
		// offset=40&pagesize=20.
		int page = pageNo;
		if (page == 0) {
			page = 1;
		}
		int offset = (page - 1) * pageSize;
		return "offset=" + offset + "&pagesize=" + pageSize;
	}
	
	/**
	 * 重置当前已加载数据
	 */
	public final void reset() {
		// The page size is kept, so a reset list queries with the same size.
		this.pageNo = 0;
		this.hasMore = false;
		this.itemCount = 0;
		this.flag = 0;
		this.totalPages = 0;
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
