package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

/** Switches the download view's tab when a tab bar item is clicked. */
final class DownloadTabClickListener implements AdapterView.OnItemClickListener {
	final DownloadTabView owner;
	DownloadTabClickListener(DownloadTabView downloadTabView) {
		owner = downloadTabView;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Only positions 0 and 1 map to tabs; any other position is ignored.
		if (position == 0) {
			owner.selectTab(0);
		}
		if (position == 1) {
			owner.selectTab(1);
		}
	}
}
