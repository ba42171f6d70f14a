/*
 * Maps tab positions 0 to 5 to pages 8, 11, 9, 12, 10 and 13, with any other position falling to
 * page 8. It shows that page and fetches the page's category only when the list has no data yet.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class NetworkTabClickListener implements AdapterView.OnItemClickListener {
	final NetworkView view;

	NetworkTabClickListener(NetworkView networkview) {
		view = networkview;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View itemView, int position, long id) {
		int i = 0;
		int ii = 0;
		switch (position) {
		default:
		case 0:
			i = 8;
			break;
		case 1:
			i = 11;
			break;
		case 2:
			i = 9;
			break;
		case 3:
			i = 12;
			break;
		case 4:
			i = 10;
			break;
		case 5:
			i = 13;
			break;
		}
		ii = NetworkView.toCategoryId(i);
		view.showPage(i);
		// keyEmpty means a fetch is needed: false when the list can load more, true with no
		// adapter, and true after loadData when the adapter's page size is 0.
		boolean keyEmpty;
		if (view.getCurrentListView() != null && view.getCurrentListView().isCanLoadMore()) {
			keyEmpty = false;
		} else if (view.getAdapter() == null) {
			keyEmpty = true;
		} else if (view.getAdapter().dataLoader.getPageSize() == 0) {
			view.getAdapter().loadData();
			keyEmpty = true;
		} else {
			keyEmpty = false;
		}

		if (keyEmpty) {
			new NetworkView.HYQTask(view, ii, view.activity, view.getCurrentListView(), true, false).execute();
		}
	}
}
