/*
 * Loads the next page of the owner's app list when scrolling stops with the last row visible. It
 * does nothing if the app manager is already loading this ad type or has loaded all of it.
 */
package com.dj.act.ad;

import android.widget.AbsListView;

import com.dj.util.LogUtil;

final class AppListViewScrollListener implements AbsListView.OnScrollListener {
	final AppListView owner;

	AppListViewScrollListener(AppListView appListview) {
		owner = appListview;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			return;
		// With 20 rows, last visible position 19 plus 1 equals the count, so the bottom row is on
		// screen.
		if (owner.listView.getLastVisiblePosition() + 1 == owner.listView.getCount()
				&& !owner.appManager.isLoading(owner.adType)
				&& !owner.appManager.isLoadComplete(owner.adType)) {
			LogUtil.log(getClass().getSimpleName(), "加载更多...");
			owner.appManager.reloadList(owner.adType);
		}
	}
}
