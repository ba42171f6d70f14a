/*
 * Starts a keyword search from the network view's search box, and text that is blank or only
 * whitespace does nothing. Otherwise it shows page 18, reloads the adapter, stores the trimmed
 * keyword with page index -1 and launches a search task.
 */
package com.dj.module;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final NetworkView view;

	SearchClickListener(NetworkView networkview) {
		view = networkview;
	}

	@Override
	public final void onClick(View searchButton) {
		String searchString = "" + view.searchBox.getText().toString();
		if (searchString != null && searchString.trim().length() != 0) {
			view.showPage(18);
			view.getAdapter().loadData();
			view.keyword = searchString.trim();
			view.pageIndex = -1;
			new NetworkView.HYQTask(view, 0, 6, searchString, view.activity, view.getCurrentListView(),
					false, true).execute();
		}
		
	}
}
