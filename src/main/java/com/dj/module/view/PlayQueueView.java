/*
 * A vertical panel that shows a playlist as a play queue: a title bar, a hidden action bar, an
 * optional header with a track count, and a list backed by CollectAdapter. The helper listener
 * classes keep a reference to this view and read or set its package-visible fields. selectedSong
 * is what the list shows, and playingSong is a copy of the list last started with play.
 * selectedPosition and pendingPosition mark rows for the adapter and for the row menu. The
 * constructors run initTitleBar before initViews, because initViews attaches a listener to the
 * title bar's right button.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.view.window.MessageDialog;
import com.frame.download.ObjectStore;
import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;

public final class PlayQueueView extends LinearLayout {

	/**
	 * Application singleton, set in initViews; it holds all songs, the pending and recent
	 * playlists and the player.
	 */
	MusicApplication app;

	/**
	 * Copy of the playlist last passed to play. It is compared by name with selectedSong to tell
	 * whether the shown list is the one playing.
	 */
	public Playlist playingSong;
	/**
	 * Playlist the list shows. It starts as an empty Playlist so that methods can read it before
	 * setSelectedSong is called.
	 */
	public Playlist selectedSong;
	
	/**
	 * Row marked through the index buttons, or -1 for none; every refresh clears it.
	 */
	private int selectedPosition = -1;
	/**
	 * Row the menu actions work on; it stays -1 until setPendingPosition is called.
	 */
	private int pendingPosition = -1;
	
	/**
	 * Set to false by the byte constructor, which leaves the delete-source checkbox out of the
	 * delete dialog.
	 */
	boolean canDeleteSource = true;

	/**
	 * Current playback monitor; play flags it as stopped before starting a replacement.
	 */
	PlayerMonitor playTask;
	
	public Handler handler = new Handler();
	public Runnable refreshTask = new PlayQueueRefreshRunnable(PlayQueueView.this);
	
	Context context;

	public LinearLayout actionBar;
	CollectAdapter adapter;

	public ListView listView;
	private LinearLayout headerLayout;
	private TextView headerText;
	public TitleBar titleBar;
	
	/**
	 * -1 gives setTitle the exit-button title style; any other value gives the three-label style.
	 */
	int mode = -1;
	
	View.OnClickListener indexListener = new PlayQueueIndexClickListener(PlayQueueView.this);
	View.OnClickListener menuListener = new PlayQueueMenuClickListener(PlayQueueView.this);
	
	public PlayQueueView(Context context) {
		super(context);
		this.context = context;
		initTitleBar();
		initViews();
	}
	
	/**
	 * The type byte is not read; this overload differs only in turning off source-file deletion.
	 */
	public PlayQueueView(Context context, byte type) {
		super(context);
		this.context = context;
		initTitleBar();
		initViews();
		canDeleteSource = false;
	}
	
	/**
	 * Keeps playingSong as a fresh copy of newPlaylist's name, path, repeat mode, id and entries.
	 * If the current copy already has the same name (ignoring case), nothing is copied, so playing
	 * the same list again reuses the existing copy.
	 */
	void setPlayingSong(Playlist newPlaylist) {
		if (playingSong != null) {
			String playingSongName = playingSong.getName();
			if (playingSongName != null
					&& playingSongName.equalsIgnoreCase(newPlaylist
							.getName())) {
				return;
			} else {
				playingSong = null;
			}
		}
		playingSong = new Playlist();
		playingSong.setName(newPlaylist.getName());
		playingSong.setPath(newPlaylist.getPath());
		playingSong.setRepeatMode(newPlaylist.getRepeatMode());
		playingSong.setId(newPlaylist.getId());
		for (int i = 0; i < newPlaylist.getEntries().size(); ++i) {
			playingSong.addEntry(newPlaylist.getEntry(i));
		}
	}

	// Stores the pending playlists and the recent playlist.
	void savePlaylists() {
		// Replaces the first pending playlist whose name matches playingSong (ignoring case) with
		// playingSong, then does the same in the extra-data song list. This requires playingSong
		// to be set, meaning play has run at least once.
		ArrayList pendingList = app.getPendingList();
		for (int i = 0; i < pendingList.size(); ++i) {
			Playlist playlist = (Playlist) pendingList.get(i);
			if (playingSong.getName() != null
					&& playingSong.getName().equalsIgnoreCase(playlist.getName())) {
				pendingList.set(i, playingSong);
				break;
			}
		}
		ArrayList items = app.getExtraData().getSongs();
		for (int i = 0; i < items.size(); ++i) {
			Playlist playlist = (Playlist) items.get(i);
			if (playingSong.getName() != null
					&& playingSong.getName().equalsIgnoreCase(playlist.getName())) {
				items.set(i, playingSong);
				break;
			}
		}
		// Only the pending list and the recent playlist are written; the extra-data list changes
		// in memory only.
		ObjectStore.writeObject(pendingList, ApiEndpoints.userListPath);
		ObjectStore.writeObject(
				MusicApplication.getInstance().getRecentPlaylist(),
				ApiEndpoints.playingListPath);
	}

	/**
	 * Adds the action bar, the header and the list in that order, so the LinearLayout stacks them
	 * under the title bar that initTitleBar already added.
	 */
	private void initViews() {
		app = MusicApplication.getInstance();
		selectedSong = new Playlist();
		adapter = new CollectAdapter(PlayQueueView.this);

		actionBar = new LinearLayout(getContext());
		actionBar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		actionBar.setGravity(Gravity.CENTER);
		// Stays hidden until addButtons fills it.
		actionBar.setVisibility(View.GONE);
		addView(actionBar);
		
		headerLayout = new LinearLayout(getContext());
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerText = new TextView(getContext());
		headerText.setLines(1);
		headerText.setTextColor(Color.WHITE);
		headerText.setShadowLayer(2f, 0, 0, Color.BLACK);
		headerText.setPadding(SystemUtil.dipToPx(getContext(), 10), SystemUtil.dipToPx(getContext(), 5), SystemUtil.dipToPx(getContext(), 10), SystemUtil.dipToPx(getContext(), 5));
		headerLayout.addView(headerText);
		ImageView headerDiver = new ImageView(getContext());
		headerDiver.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerDiver.setImageResource(R.drawable.album_diver);
		headerLayout.addView(headerDiver);
		// Becomes visible only through setSelectedSongWithTitle with a non-empty title.
		headerLayout.setVisibility(View.GONE);
		addView(headerLayout);
		
		listView = new ListView(getContext());
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		listView.setDividerHeight(0);
		// A zero cache colour hint keeps the list from painting an opaque background while it
		// scrolls.
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setDivider(getResources().getDrawable(R.drawable.album_diver));
		listView.setOnItemClickListener(new PlayQueueListItemClickListener(PlayQueueView.this));
		listView.setSelector(R.drawable.click_bg);
		listView.setAdapter(adapter);
		
		titleBar.rightButton.setOnClickListener(new PlayQueueTitleClickListener(PlayQueueView.this));
		
		addView(listView);
	}

	/**
	 * Makes this layout vertical and full size. Making it clickable means taps on empty areas are
	 * consumed here rather than passing to views underneath.
	 */
	private void initTitleBar() {
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setClickable(true);
		titleBar = new TitleBar(getContext());
		titleBar.container.setBackgroundResource(R.drawable.local_player_state_up);
		titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
		titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
		titleBar.setPadding(1, 1, 1, 1);
		titleBar.configure(LayoutParams.FILL_PARENT, "播放队列", LayoutParams.FILL_PARENT);
		addView(titleBar);
	}

	/**
	 * Playlists are matched by name, ignoring case, so "Rock" and "ROCK" count as the same.
	 * Returns false if nothing has been played yet or if either name is null.
	 */
	final boolean isSelectedPlaying() {
		if (playingSong != null) {
			String selectedSongName = selectedSong.getName();
			String playingSongName = playingSong.getName();
			if (selectedSongName != null && playingSongName != null) {
				return selectedSongName.equalsIgnoreCase(playingSongName);
			}
		}
		return false;
	}
	
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * The first button deletes. When the checkbox is present, PlayQueueDeleteCallback reads it as
	 * checks[0].
	 */
	public final void showDeleteDialog(Context context,
			PlaylistEntry playlistEntry, Playlist playlist) {
		Track musicFile = playlistEntry.getTrack();
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitleText("删除任务");
		dialog.addMessage("确定删除 <" + musicFile.getDisplayName() + "> ?");
		if (canDeleteSource) {
			dialog.addCheckBox("同时删除源文件", false, null);
		}
		dialog.setButtons(new String[] { "删除", "取消" }, new PlayQueueDeleteCallback(PlayQueueView.this, dialog, playlist, playlistEntry, musicFile));
		dialog.show();
	}

	/**
	 * Switches the shown playlist, sets the title to its name and refreshes; the header's
	 * visibility is left unchanged.
	 */
	public final void setSelectedSong(Playlist playlist) {
		selectedSong = playlist;
		setTitle(selectedSong.getName());
		refresh();
	}
	
	/**
	 * A non-empty title replaces the playlist name and switches the header on; refresh then fills
	 * the header with the name and track count.
	 */
	public final void setSelectedSongWithTitle(Playlist playlist, String title) {
		selectedSong = playlist;
		if(title == null || title.length() == 0) {
			setTitle(selectedSong.getName());
		}else {
			setTitle(title);
			headerLayout.setVisibility(View.VISIBLE);
		}
		refresh();
	}
	
	/**
	 * Every call installs a new back listener on the left button in place of the previous one.
	 */
	public final void setTitle(String title) {
		if(mode == -1) {
			titleBar.setTextColors(new Integer[] { Color.WHITE, Color.WHITE, Color.WHITE });
			titleBar.configure(R.drawable.local_player_exit_button, title, LayoutParams.FILL_PARENT);
		}else {
			titleBar.setTexts("清空", title, "编辑");
		}
		titleBar.leftButton.setOnClickListener(new PlayQueueBackClickListener(PlayQueueView.this));
	}

	/**
	 * Copies selectedSong into playingSong, then runs a new PlayerMonitor on its own thread. An
	 * existing monitor is only flagged through its stopped field before the new one starts.
	 */
	public final void play(boolean shuffle) {
		setPlayingSong(selectedSong);
		Toast.makeText(getContext(), "开始播放", Toast.LENGTH_SHORT).show();
		if(playTask == null) {
			playTask = new PlayerMonitor(PlayQueueView.this, shuffle);
			new Thread(playTask).start();	
		}else {
			playTask.stopped = true;
			playTask = new PlayerMonitor(PlayQueueView.this, shuffle);
			new Thread(playTask).start();
		}
	}
	
	/**
	 * texts and ids must have the same length, one background resource per label. Each button's
	 * tag is its index, which the shared listener switches on. The first button aligns left with
	 * 10dp padding and the others align right; a single button fills the width.
	 */
	public final void addButtons(String[] texts, int[] ids, OnClickListener listener) {
		actionBar.setVisibility(View.VISIBLE);
		for(int i = 0; i < texts.length; ++i) {
			TextView button = new TextView(getContext());
			button.setBackgroundResource(ids[i]);
			if(i == 0) {
				button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				button.setPadding(SystemUtil.dipToPx(getContext(), 10), 0, 0, 0);
			}else {
				button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				button.setPadding(0, 0, SystemUtil.dipToPx(getContext(), 5), 0);
			}
			button.setTag(i);
			button.setOnClickListener(listener);
			button.setText(texts[i]);
			button.setTextColor(Color.WHITE);
			button.setTextSize(14f);
			if(texts.length == 1) {
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}else {
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			actionBar.addView(button);
		}
	}
	
	public final int getPendingPosition() {
		return pendingPosition;
	}

	public final void setPendingPosition(int pendingPosition) {
		this.pendingPosition = pendingPosition;
	}
	
	/**
	 * If the shown list is the one playing, moves its current index to the entry matching the
	 * application's current song. It then invalidates the adapter, scrolls to the current index
	 * and clears the selected row.
	 */
	public final void refresh() {
		if (isSelectedPlaying()) {
			// The current song's track is read once per entry, so this needs a current song
			// whenever the list is not empty.
			PlaylistEntry entry = app.getCurrentSong();
			for (int i = 0; i < selectedSong.size(); ++i) {
				Track track = selectedSong.getEntry(i).getTrack();
				if (Playlist.isSameTrack(entry.getTrack(), track)) {
					selectedSong.setCurrentIndex(i);
					break;
				}
			}
		}
		adapter.notifyDataSetInvalidated();
		listView.setSelection(selectedSong.getCurrentIndex());
		selectedPosition = -1;
		// The header shows the name, a comma, the entry count and a fixed suffix; for example,
		// "Pop" with 12 entries gives "Pop, 12" followed by the suffix. A null name hides the
		// header.
		if(headerLayout != null && headerLayout.getVisibility() == View.VISIBLE) {
			String title = selectedSong.getName();
			if (title != null) {
				title += ", ";
				title += selectedSong.size();
				title += "首曲目";
			}
			if(title == null || title.length() == 0) {
				headerLayout.setVisibility(View.GONE);
			}else {
				headerText.setText(title);
				headerLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final void hideHeader() {
		headerLayout.setVisibility(GONE);
	}

}
