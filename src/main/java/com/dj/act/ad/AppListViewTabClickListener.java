/*
 * Maps tapped tab positions to the owner's selectTab. Position 0 selects tab 0, but positions 1
 * and 2 select tabs 2 and 1, swapped.
 */
package com.dj.act.ad;

import android.view.View;
import android.widget.AdapterView;

final class AppListViewTabClickListener implements AdapterView.OnItemClickListener {
	final AppListView owner;

	AppListViewTabClickListener(AppListView appListview) {
		owner = appListview;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			owner.selectTab(0);
			break;
		case 1:
			owner.selectTab(2);
			break;
		case 2:
			owner.selectTab(1);
			break;
		}
	}
}
