/*
 * Reads the cached banner list in the background, then decides on the calling side whether to use
 * it. A missing cache, or one whose saved day index is more than one day behind today, leads to a
 * fresh server load; example: saved 100, today 102 gives 2, so it refetches, while today 101 keeps
 * the cache and posts the delayed message. A missing key reads as -1, so it refetches; an empty
 * cached list does nothing.
 */
package com.dj.act.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dj.config.ApiEndpoints;
import com.dj.util.DateUtil;
import com.dj.util.LogUtil;
import com.frame.download.ObjectStore;
import com.frame.task.BaseTask;

import java.util.ArrayList;

final class BannerLoadTask extends BaseTask {

	private final AppListManager owner;

	BannerLoadTask(AppListManager ialistmanager) {
		this.owner = ialistmanager;
	}

	@Override
	protected final String runInBackground(final String... params) {
		this.owner.bannerList = (ArrayList) ObjectStore.readObject(ApiEndpoints.advertListPath());
		return null;
	}

	@Override
	protected final void onProgress(final Integer... values) {
	}

	@Override
	protected final void onResult(final String input) {
		super.onResult(input);
		if (this.owner.bannerList == null) {
			this.owner.getList(4);
		}else if(this.owner.bannerList != null && this.owner.bannerList.size() > 0){
	         final SharedPreferences sp = MusicApplication.getInstance().getSharedPreferences("com.dj",
		             Context.MODE_PRIVATE);
	         int lastUpdateTime = sp.getInt("key_last_update_time_advert", -1);
	         LogUtil.log(getClass().getSimpleName(), new StringBuilder("当前列表距上次更新时间：").append(
	        		 DateUtil.getDayIndex(System.currentTimeMillis()) - lastUpdateTime).toString());
	         if(DateUtil.getDayIndex(System.currentTimeMillis()) - lastUpdateTime> 1){
	        	 this.owner.bannerList = null;
	        	 this.owner.getList(4);
	         }else{
	        	 if(this.owner.timeoutHandler != null){
	 				this.owner.timeoutHandler.sendEmptyMessageDelayed(0, 10000l);
	 			}
	         }
		}
	}
}
