/*
 * Recently played screen: a title bar, a hidden action bar, a ListView of currentList with a
 * clear-all footer, and a hidden advertising bar, stacked vertically. Helper classes in this
 * package keep a reference to the view and use its package fields. The adapter draws currentList,
 * and the listeners edit or clear it and call refresh. The playback runnables set indexes on both
 * currentList and the application's recent playlist. The view registers itself with the
 * application as the queue view. startPlayback keeps one PlayLoopRunnable reference and retires
 * the old one when starting another.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;
import com.frame.view.ClearRecordFooter;
import com.music.player.playlist.Playlist;

public final class RecentPlayView extends LinearLayout {

	/**
	 * List that the adapter reads on every getView; setPlaylist and clear-all replace it.
	 */
	public Playlist currentList;

	ClearRecordFooter footerView;

	public LinearLayout actionBar;

	public TitleBar titleBar;

	Context hostContext;

	public AdvertisingBar adBar;

	public ListView listView;

	/**
	 * Row position that SelectedTagClickListener toggles and the adapter matches against each row
	 * badge's tag. refresh resets it to 0.
	 */
	public int selectedPosition = 0;
	/**
	 * Set by the adapter to the row whose badge tag matches selectedPosition; it holds -1 until
	 * such a match occurs.
	 */
	public int playingPosition = -1;

	MusicApplication app;

	RecentPlayAdapter adapter;

	AdapterView.OnItemLongClickListener longClickListener = new SongLongClickListener(this);

	View.OnClickListener clickListener = new SelectedTagClickListener(this);

	/**
	 * Created on the thread that builds the view, so runnables posted from PlayLoopRunnable run on
	 * that thread.
	 */
	Handler handler = new Handler();

	Runnable refreshRunnable = new AdapterRefreshRunnable(this);

	/**
	 * The loop most recently started, or null before the first startPlayback.
	 */
	PlayLoopRunnable playLoop;

	public RecentPlayView(Context context) {
		super(context);
		hostContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setClickable(true);
		Context viewContext = getContext();
		titleBar = new TitleBar(viewContext);
		titleBar.container.setBackgroundResource(R.drawable.tool_bg);
		titleBar.leftButton.setBackgroundColor(0);
		titleBar.rightButton.setBackgroundColor(0);
		titleBar.setPadding(1, 1, 1, 1);
		titleBar.configure(R.drawable.top_nav_back, "最近播放", -1);
		addView(titleBar);
		// Registration happens before currentList and adapter are created.
		MusicApplication.getInstance().setQueueView(this);
		app = MusicApplication.getInstance();
		currentList = new Playlist();
		adapter = new RecentPlayAdapter(this);
		viewContext = getContext();
		actionBar = new LinearLayout(viewContext);
		actionBar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		actionBar.setGravity(Gravity.CENTER);
		actionBar.setVisibility(View.GONE);
		addView(actionBar);
		viewContext = getContext();
		this.listView = new ListView(viewContext);
		int i = SystemUtil.dipToPx(getContext(), 800);
		this.listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, i, 1.0F));
		this.listView.setDividerHeight(0);
		this.listView.setCacheColorHint(0);
		this.listView.setFadingEdgeLength(0);
		this.listView.setFastScrollEnabled(true);
		this.listView.setFooterDividersEnabled(true);
		this.listView.setDivider(getResources().getDrawable(R.drawable.item3bg));
		viewContext = getContext();
		this.footerView = new ClearRecordFooter(viewContext);
		this.footerView.setOnClickListener(new ClearAllClickListener(this));

		// The footer is added before setAdapter, since older ListView versions accept footers only
		// before an adapter is set.
		this.listView.addFooterView(this.footerView);
		// refresh needs adapter, listView and footerView, and all of them exist by this line.
		refresh();
		this.listView.setOnItemClickListener(new RecentItemClickListener(this));
		this.listView.setOnItemLongClickListener(longClickListener);

		this.listView.setSelector(R.drawable.lv_item_selector);
		this.listView.setAdapter(adapter);
		addView(this.listView);
		titleBar.leftButton.setOnClickListener(new RecentBackClickListener(this));
		titleBar.rightButton.setOnClickListener(new AdClickListener(this));
		// adBar is always null at this point in the constructor, so a hidden AdvertisingBar is
		// always added last.
		if (adBar == null) {
			Activity activity = MusicApplication.getInstance().getCurrentActivity();
			this.adBar = new AdvertisingBar(activity);
			this.adBar.setVisibility(View.GONE);
			addView(this.adBar);
		}
	}

	public final AdvertisingBar getAdBar() {
		return this.adBar;
	}

	public final void setPlaylist(Playlist playlist) {
		currentList = playlist;
		refresh();
	}

	/**
	 * Appends one TextView per label, tagged with its index so the single shared listener can tell
	 * the buttons apart. backgrounds needs at least labels.length entries.
	 */
	public final void setActionButtons(String[] labels, int[] backgrounds, OnClickListener listener) {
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
			button.setOnClickListener(listener);
			button.setText(labels[i]);
			button.setTextColor(Color.WHITE);
			button.setTextSize(14);
			if (labels.length == 1)
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			else
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			actionBar.addView(button);
		}
	}

	/**
	 * Invalidates the adapter, scrolls to the current index, shows the clear footer only while the
	 * application's recent playlist has entries, and clears the selection.
	 */
	public final void refresh() {
		this.adapter.notifyDataSetInvalidated();
		this.listView.setSelection(this.currentList.getCurrentIndex());
		if (this.app != null) {
			if (this.app.getRecentPlaylist().isEmpty()) {
				this.footerView.setVisibility(View.GONE);
			} else {
				this.footerView.setVisibility(View.VISIBLE);
			}
		}
		selectedPosition = 0;
	}

	public final void startPlayback() {
		// An empty recent playlist does nothing, not even the toast.
		if (MusicApplication.getInstance().getRecentPlaylist().size() != 0) {
			Toast.makeText(getContext(), "开始播放", Toast.LENGTH_SHORT).show();
			if (playLoop == null) {
				playLoop = new PlayLoopRunnable(this);
				new Thread(playLoop).start();
			} else {
				// The old loop is flagged to stop and a new one starts at once. The old thread may
				// run one more pass before it wakes from its sleep and sees the flag.
				playLoop.stopRequested = true;
				playLoop = new PlayLoopRunnable(this);
				new Thread(playLoop).start();
			}
		}
	}

}
