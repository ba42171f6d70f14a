/*
 * Keeps one app row's child views together with its adapter, so a row can be refilled without
 * looking up each view again.
 */
package com.dj.act.ad;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppViewHolder {
	final AppListViewAdapter adapter;
	LinearLayout actionContainer;
	ImageView actionButton;
	ImageView icon;

	AppViewHolder(AppListViewAdapter appListview) {
		adapter = appListview;
	}

	TextView titleText;
	TextView subtitleText;
	TextView statusText;
	TextView sizeText;
}
