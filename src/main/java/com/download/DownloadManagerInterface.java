package com.download;

import android.app.Activity;
import android.content.Context;

import com.download.model.DownloadItem;

import java.util.List;

/**
 * Contract shared by DownloadManager and MediaDownloadManager. start checks the network before
 * anything starts, and the lists hold DownloadItem objects.
 */
public interface DownloadManagerInterface {

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	void init(Activity activity);

	/**
	 * 重试
	 * 
	 * @param item
	 *            下载项目
	 */
	void retry(DownloadItem item);

	/**
	 * 添加并执行下载
	 * 
	 * @param item
	 * @param context
	 */
	void start(DownloadItem item, Context context);

	/**
	 * 增加监听
	 * @param listener
	 */
	void addListener(DownloadListener listener);
	
	/**
	 * 返回待下载列表
	 * 
	 * @return
	 */
	List getWaitingList();

	/**
	 * 返回已下载列表
	 * 
	 * @return
	 */
	public List getFinishedList();

	/**
	 * 删除下载
	 * 
	 * @param item
	 * @return
	 */
	boolean remove(DownloadItem item);
}
