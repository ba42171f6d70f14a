/*
 * Builds a full-size vertical panel that stacks a hidden title bar, a hidden action bar and a
 * ListView backed by FolderAdapter. The adapter reads the public folders field straight from this
 * panel. setFolders therefore swaps that field and invalidates the adapter. setTitle and
 * setButtons each reveal their bar when called. The first button that setButtons creates also
 * serves as a count label, which setFolders fills from the application's extra data, so the label
 * updates only if setButtons ran first.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;

import java.util.ArrayList;

public final class FolderPanel extends LinearLayout {

	/**
	 * Kept for FolderAdapter, which builds row views with it, and for FolderPanelBackListener,
	 * which checks it for a MainActivity.
	 */
	Context context;

	private TitleBar titleBar;

	public ArrayList folders;

	private LinearLayout actionBar;

	private TextView countLabel;

	private ListView listView;

	private FolderAdapter adapter;

	public FolderPanel(final Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Being clickable makes the panel consume touches, so they do not fall through to views
		// behind it.
		setClickable(true);

		titleBar = new TitleBar(this.context);
		titleBar.setVisibility(GONE);
		addView(titleBar);

		this.actionBar = new LinearLayout(getContext());
		this.actionBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.actionBar.setGravity(Gravity.CENTER_VERTICAL);
		this.actionBar.setOrientation(LinearLayout.HORIZONTAL);
		this.actionBar.setVisibility(View.GONE);
		addView(this.actionBar);

		adapter = new FolderAdapter(this);
		listView = new ListView(getContext());
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setSelector(R.drawable.lv_item_selector);
		listView.setAdapter(adapter);
		addView(listView);
	}

	public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public final void setTitle(String title) {
		titleBar.setVisibility(VISIBLE);
		titleBar.container.setBackgroundResource(R.drawable.tool_bg);
		// Replaces the title bar's layout params with a fixed height of 39 dp.
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(context, 39)));
		titleBar.setPadding(1, 1, 1, 1);
		titleBar.configure(R.drawable.top_nav_back, title, -1);
		titleBar.leftButton.setOnClickListener(new FolderPanelBackListener(this));
	}

	public final void setFolders(ArrayList folders) {
		this.folders = folders;
		// After invalidation the list asks getCount again, which now reads the new folders list.
		adapter.notifyDataSetInvalidated();
		// countLabel stays null until setButtons has created a first button, so the label text is
		// skipped before that.
		if (countLabel != null) {
			String str = "文件夹分类, ";
			str = str + MusicApplication.getInstance().getExtraData().getSongCount();
			str = str + "个文件夹, ";
			// saveToPlaylist keeps the song total in the current index.
			str = str + MusicApplication.getInstance().getExtraData().getCurrentIndex();
			str = str + "首曲目";
			countLabel.setText(str);
		}
	}

	/**
	 * Each call appends new buttons without removing earlier ones. backgrounds needs at least
	 * labels.length entries, or indexing it throws.
	 */
	public final void setButtons(String[] labels, int[] backgrounds) {
		actionBar.setVisibility(VISIBLE);
		for (int i = 0; i < labels.length; i++) {
			TextView button = new TextView(getContext());
			button.setBackgroundResource(backgrounds[i]);
			if (i == 0) {
				button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				button.setPadding(SystemUtil.dipToPx(getContext(), 10), 0, 0, 0);
			} else {
				button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				button.setPadding(0, 0, SystemUtil.dipToPx(getContext(), 5), 0);
			}
			button.setTag(i);
			// No click handler is set, so these buttons work only as labels.
			button.setOnClickListener(null);
			button.setText(labels[i]);
			button.setTextColor(Color.WHITE);
			button.setTextSize(14);
			// A single label spans the whole bar; with several, each button wraps its text and
			// they sit side by side.
			if (labels.length == 1) {
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(context, 30)));
			} else {
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtil.dipToPx(context, 30)));
			}
			if (i == 0) {
				countLabel = button;
			}
			actionBar.addView(button);
		}
	}

}
