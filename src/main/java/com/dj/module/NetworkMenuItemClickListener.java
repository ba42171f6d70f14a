/*
 * Maps menu positions to NetworkView pages and starts a load task. Positions 0 to 4 show pages 3
 * to 7 and fetch the matching category only when the list has no data yet. Any other position
 * opens page 14 with an empty keyword and a page index derived from the position, and always
 * fetches.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class NetworkMenuItemClickListener implements AdapterView.OnItemClickListener {
    final NetworkView view;
    
	NetworkMenuItemClickListener(NetworkView networkview) {
	    view = networkview;
	}

	@Override
	public final void onItemClick( AdapterView adapterview, View view, int position, long l) {
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
	    
			int i = position + 3;
			int j = NetworkView.toCategoryId(i);
			this.view.showPage(i);
			boolean bl;
			// bl means a fetch is needed: false when the list can load more, true with no adapter,
			// and true after loadData when the page size is 0.
			if (this.view.getCurrentListView() != null && this.view.getCurrentListView().isCanLoadMore()) {
				bl = false;
			} else if (this.view.getAdapter() == null) {
				bl = true;
			} else if (this.view.getAdapter().dataLoader.getPageSize() == 0) {
				this.view.getAdapter().loadData();
				bl = true;
			} else {
				bl = false;
			}
			if (bl) {
				new NetworkView.HYQTask(this.view, j, this.view.activity, this.view.getCurrentListView(), true, false).execute();
			}
			
			break;
		default:
			int k = 0;
			// Position 8 gives 5, positions up to 7 give position minus 4 (5 gives 1, 7 gives 3),
			// and positions above 8 give position minus 2 (9 gives 7).
			if ((position > 7) && (position == 8)) {
				k = position - 3;
			} else if (position <= 7) {
				k = position - 4;
			} else {
				k = position - 2;
			}
			
			this.view.showPage(14);
			
			this.view.mode = 14;
			
			this.view.keyword = "";
			this.view.pageIndex = k;
			this.view.getAdapter().loadData();
			new NetworkView.HYQTask(this.view, k, this.view.activity, this.view.getCurrentListView()).execute();
		}
	}
}
