/*
 * Hosts the download list: a ListView whose adapter, row clicks, delete clicks and manager updates
 * all reach back to this layout's package-level fields. The manager comes from the DownloadManager
 * singleton. The layout registers its listener on the manager while it is being built.
 */
package com.download.view;

import com.dj.act.R;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dj.module.view.DownloadTabView;
import com.download.DownloadListener;
import com.download.DownloadManager;
import com.download.DownloadManagerInterface;

public final class DownloadListLayout extends LinearLayout {

	DownloadManagerInterface downloadManager;
	DownloadListAdapter adapter;
	/**
	 * Public and not set here: the owner must assign it before any start, pause or complete event
	 * or delete answer, since those call refreshCounts on it.
	 */
	public DownloadTabView taskView;
	private ListView listView;
	Activity activity;

	public DownloadListLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		downloadManager = DownloadManager.getInstance();
		// Field initializers run before this constructor body, so downloadListener already exists
		// at this point.
		downloadManager.addListener(downloadListener);

		listView = new ListView(getContext());
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_item_divider));
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(true);
		listView.setFooterDividersEnabled(true);
		adapter = new DownloadListAdapter(this, getContext());
		listView.setOnItemClickListener(itemClickListener);
		listView.setSelector(R.drawable.item_highlight_background_holo_dark);
		listView.setAdapter(adapter);
		addView(listView);
	}

	public DownloadManagerInterface getDownloadManager() {
		return this.downloadManager;
	}

	View.OnClickListener deleteListener = new DeleteClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	DownloadListener downloadListener = new DownloadListUpdater(this);

}
