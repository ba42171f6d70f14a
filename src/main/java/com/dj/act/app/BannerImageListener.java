/*
 * Listens to the banner image download; it saves the banner cache and schedules the 10-second
 * message to timeoutHandler once progress reports a successful item whose index is the last banner
 * index.
 */
package com.dj.act.app;

import com.dj.util.LogUtil;
import com.frame.download.ProgressListener;

final class BannerImageListener implements ProgressListener{

	private final AppListManager owner;

	BannerImageListener(AppListManager ialistmanager) {
		this.owner = ialistmanager;
	}

	@Override
	public final void onProgress(int progress, boolean isRet) {
		LogUtil.log(
				getClass().getName(),
				"Banner Images are obtained from Server");
		if (isRet && progress == this.owner.bannerList.size() - 1) {
			this.owner.saveBannerCache();
			if(this.owner.timeoutHandler != null){
				this.owner.timeoutHandler.sendEmptyMessageDelayed(0, 10000l);
			}
		}
	}
}
