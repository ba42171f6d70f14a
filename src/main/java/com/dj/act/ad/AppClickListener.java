/*
 * Opens AppDetailActivity for a tapped row, passing the current tab type and the app's id so the
 * detail screen can find the app in the same list.
 */
package com.dj.act.ad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.bean.AppInfo;

final class AppClickListener implements AdapterView.OnItemClickListener {
	final AdsActivity activity;

	AppClickListener(AdsActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AppInfo info = (AppInfo) activity.adapter.getItem(position);
		Intent intent = new Intent(activity, AppDetailActivity.class);
		intent.putExtra("adtype", activity.tabType);
		intent.putExtra("adid", info.getId());
		activity.startActivity(intent);
	}
}
