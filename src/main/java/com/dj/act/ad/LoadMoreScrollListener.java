/*
 * Requests the next page for the current tab when scrolling stops with the last row in view.
 */
package com.dj.act.ad;

import android.widget.AbsListView;

import com.dj.util.LogUtil;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final AdsActivity activity;

	LoadMoreScrollListener(AdsActivity act) {
		this.activity = act;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle state, and the count includes any footer; for example, 20 apps plus a
		// footer give 21, so a last visible position of 20 triggers a load.
		if (scrollState == 0
				&& activity.listView.getLastVisiblePosition() + 1 == activity.listView
						.getCount()) {
			// Skipped while a load is already running or when the tab has no more pages.
			if (!activity.appManager.isLoading(activity.tabType)
					&& !activity.appManager.isLoadComplete(activity.tabType)) {
				LogUtil.log(this.getClass().getSimpleName(),
						"加载更多...");
				activity.appManager.reloadList(activity.tabType);
			}
		}
	}
}
