/*
 * Opens the detail screen for a tapped app row, passing the list's current ad type and that app's
 * id as the "adtype" and "adid" extras.
 */
package com.dj.act.ad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.bean.AppInfo;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppListView owner;

	AppItemClickListener(AppListView appListview) {
		owner = appListview;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AppInfo appinfo = (AppInfo) owner.adapter.getItem(position);
		Intent intent = new Intent(owner.getContext(), AppDetailActivity.class);
		intent.putExtra("adtype", owner.adType);
		intent.putExtra("adid", appinfo.getId());
		// Starts the activity through the context saved in the list's constructor, the same one
		// passed to its View superclass.
		owner.context.startActivity(intent);
	}
}
