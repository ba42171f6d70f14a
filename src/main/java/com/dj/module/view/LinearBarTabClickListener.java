package com.dj.module.view;

import android.view.View;

/** Selects the tab and forwards the click to the bar's item listener. */
final class LinearBarTabClickListener implements View.OnClickListener {
	private final int position;
	private final View tab;
	final LinearBar bar;
	LinearBarTabClickListener(LinearBar linearBar, View tab2, int position2) {
		bar = linearBar;
		tab = tab2;
		position = position2;
	}

	@Override
	public final void onClick(View v) {
		// Selects the tab first, then forwards a null AdapterView and the tab's view id as the
		// item id.
		bar.setSelectedView(tab);
		if (bar.itemClickListener != null)
			bar.itemClickListener.onItemClick(null, tab, position, tab.getId());	
	}

}
