package com.frame.paging;

import android.content.Context;

import com.frame.download.HttpRequest;
import com.frame.download.ObjectStore;
import com.frame.download.StreamHandler;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;

import java.io.Serializable;

/**
 * Base for loaders that fetch one page per call, copy request status into the inherited result,
 * and report each failure to the user as a toast.
 */
public abstract class PagedLoader extends BaseXmlLoader implements Serializable {

	private HttpRequest fetcher = new HttpRequest();

	private boolean loading = false;
	public PagedLoader cachedLoader;

	/**
	 * 加载数据
	 * 获取某些接口的数据,无数据分页
	 * @param context
	 * @param requestUrl
	 * @param paramStr
	 */
	public final void load(Context context, String requestUrl, String paramStr) {
		loadPageFull(context, requestUrl, paramStr, null, false, false, null);
	}

	/**
	 * 加载数据(分页)
	 * 
	 * @param context
	 * @param requestUrl
	 * @param paramStr
	 * @param pageInfo
	 */
	public final void loadPage(Context context, String requestUrl, String paramStr, PageInfo pageInfo) {
		//分页的方式为:get, 非缓存
		loadPageFull(context, requestUrl, paramStr, pageInfo, false, true, null);
	}
	
	/**
	 * 加载数据(分页)
	 * 
	 * @param context
	 * @param requestUrl
	 * @param paramStr
	 * @param pageInfo
	 * @param usePageInfoCache 当前页码为0时，是否使用缓存，适用于第一次加载
	 * @param pageInfoCacheKey 当前页码为0时的缓存key，为null时不使用
	 */
    public final void loadPageCached(Context context, String requestUrl, String paramStr, PageInfo pageInfo, boolean usePageInfoCache, String pageInfoCacheKey) {
        //分页的方式为:post, 可使用缓存
        loadPageFull(context, requestUrl, paramStr, pageInfo, usePageInfoCache, false, pageInfoCacheKey);
    }
    

	/**
	 * 加载一页数据
	 * @param context
	 * @param requestUrl 请求的url
	 * @param paramStr 参数字符串
	 * @param pageInfo 从中获得页号
	 * @param usePageInfoCache 当前页码为0时，是否使用缓存，适用于第一次加载
	 * @param useHttpGet 为true时使用get请求，否则使用post请求
	 * @param pageInfoCacheKey 当前页码为0时的缓存key，为null时不使用
	 */
	public final void loadPageFull(Context context, final String requestUrl, String paramStr, PageInfo pageInfo, 
	        boolean usePageInfoCache, boolean useHttpGet, String pageInfoCacheKey) {
		// A null pageInfo starts at page 0. A page that cannot load more stops with a toast only
		// when its flag is nonzero.
		if (pageInfo == null)
			pageInfo = new PageInfo();
		else if (!pageInfo.canLoadMore() && pageInfo.getFlag() != 0) {
			ToastHelper.showToastAsync(context, "当前已是最后一页");
			return;
		}
		// The cache is read only for page 0 with a key. On a hit the cached loader goes to
		// cachedLoader and no request is sent.
		if (usePageInfoCache && pageInfoCacheKey != null && pageInfo.getPageNo() == 0) {
		    Object object = ObjectStore.readObject(pageInfoCacheKey);
		    if (object != null) {
		        cachedLoader = (PagedLoader) object;
		        return;
		    } 
		}
		
		// Incrementing after the cache check keeps a cache hit at page 0. A fresh page goes from 0
		// to 1 and asks for offset 0.
		pageInfo.setPageNo(pageInfo.getPageNo() + 1);// 必须在存取cache之后
		// For example, page 2 with size 20 gives "offset=20&pagesize=20&" followed by paramStr.
		String params = pageInfo.toQueryString() + "&" + paramStr;
		StreamHandler listener = new StreamCallback(this);
		if(useHttpGet){
			fetcher.get(context, requestUrl, params, listener);
		}else{
			fetcher.post(context, requestUrl, params, listener);
		}
		
		// Request status is read from the fetcher after get or post returns. It keeps the
		// error fields that parsing may have set.
		HttpRequest request = fetcher;
		if (!result.error) {
			result.error = request.isFailed();
			result.errorMsg = request.getErrorMessage();
		}
		result.haveNet = request.isNetworkAvailable();
		result.netType = request.getNetworkType();
		result.apnType = request.getExtraInfo();
		result.ip = request.getPayload();
		//需要走登录
		if(result.gotoLogin==1) return;
		if (result == null) {
			ToastHelper.showToastAsync(context, "网络有故障!请一会再试!");
			return;
		}
		if (!result.haveNet) {
			ToastHelper.showToastAsync(context, "未连接网络!");
			return;
		}
		// "the operation timed out" is tested before the general "timed out" so that it keeps its
		// own message. An empty message shows no toast.
		if (result.error) {
			String lowmsg = result.errorMsg.toLowerCase();
			if (lowmsg.indexOf("the operation timed out") >= 0) {
				ToastHelper.showToastAsync(context, "抱歉, 操作超时!");
			} else if (lowmsg.indexOf("transport endpoint is not connected") >= 0) {
				ToastHelper.showToastAsync(context, "cmwap网络链接失败!");
			} else if (lowmsg.indexOf("timeout")>=0 || lowmsg.indexOf("timed out")>=0){
				ToastHelper.showToastAsync(context, "您当前网络太慢,访问超时!");
			} else if (result.errorMsg.length() > 0) {
				ToastHelper.showToastAsync(context, result.errorMsg);
			}
			
			return;
		}
		// A showMsg of 1 shows the server message and ends the load.
		if (result.showMsg == 1) {
			ToastHelper.showToastAsync(context, result.message);
			return;
		}
	}
}
