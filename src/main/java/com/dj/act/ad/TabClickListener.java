/*
 * Maps tab positions to list types for selectTab: position 0 to type 0, position 1 to type 2 and
 * position 2 to type 1, while other positions do nothing.
 */
package com.dj.act.ad;

import android.view.View;
import android.widget.AdapterView;

final class TabClickListener implements AdapterView.OnItemClickListener {
	final AdsActivity activity;

	TabClickListener(AdsActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			activity.selectTab(0);
			break;
		case 1:
			activity.selectTab(2);
			break;
		case 2:
			activity.selectTab(1);
			break;
		}
	}
}
