package com.dj.module.view;

import android.content.Intent;
import android.view.View;

import com.dj.act.ad.AppDetailActivity;
import com.dj.act.app.AppListManager;
import com.dj.act.app.MusicApplication;
import com.dj.bean.AppInfo;

import java.util.ArrayList;

final class AdvertisingBarClickListener implements View.OnClickListener {
	
	final AdvertisingBar advertisingBar;
	
	AdvertisingBarClickListener(AdvertisingBar advertisingBar) {
		this.advertisingBar = advertisingBar;
	}
	
	@Override
	public final void onClick(View v) {
		// The tag holds the banner's image path. Opens the detail screen for the first app in list
		// 4 whose image path matches it, ignoring case.
		if (v != null && v.getTag() != null) {
			String id = (String) v.getTag();
			ArrayList<AppInfo> list = AppListManager.getInstance().getList(4);
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); ++i) {
					AppInfo ainfo = list.get(i);
					if (ainfo.getImagePath() != null
							&& ainfo.getImagePath().equalsIgnoreCase(id)) {
						Intent intent = new Intent(MusicApplication.getInstance(),
								AppDetailActivity.class);
						// adtype 4 is the same list type the app was looked up in.
						intent.putExtra("adtype", 4);
						intent.putExtra("adid", ainfo.getId());
						advertisingBar.getContext().startActivity(intent);
						break;
					}
				}
			}
		}
	}

}
