/*
 * Builds the playlist menu as a vertical layout holding one ListView whose rows come from the
 * parallel titles and icons lists. The six fixed entries are loaded first, then one row for each
 * playlist in the application's pending list. The constructor makes sure that list exists and
 * holds a default playlist, and saves it to userListPath. The most recently built instance is kept
 * in a static field for getInstance.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

public final class PlaylistView extends LinearLayout {
	/**
	 * titles and icons are parallel lists: index i of each describes row i, and PlaylistAdapter
	 * reads both directly.
	 */
	public ArrayList titles = null;
	public ArrayList icons = null;
	private ListView listView;
	PlaylistAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * -1 means no row is selected.
	 */
	int selectedIndex;
	Handler handler;
	private static PlaylistView instance;

	private static String[] defaultTitles = new String[] { "全部歌曲", "我的收藏",
			"最近播放", "我的下载", "文件夹", "新建列表" };
	private static int[] defaultIcons = new int[] {
			R.drawable.list_all, R.drawable.list_fav,
			R.drawable.list_recent, R.drawable.list_download,
			R.drawable.list_folder, R.drawable.list_new };
	
	public static PlaylistView getInstance(){
		return instance;
	}

	public PlaylistView(Context context) {
		super(context);
		this.titles = null;
		this.icons = null;
		this.adapter = null;
		this.selectedIndex = -1;
		this.handler = new PlaylistHandler(this);
		// Each new PlaylistView replaces the instance returned by getInstance.
		instance = this;

		setGravity(Gravity.CENTER_HORIZONTAL);

		setOrientation(LinearLayout.VERTICAL);
		initLists();

		ArrayList array = MusicApplication.getInstance().getPendingList();
		// With a missing or empty pending list, a default playlist is created and its row is
		// added. The list_user drawable is stored as the playlist's id, which the rows later use
		// as its icon.
		if (array == null || array.size() == 0) {
			if (array == null)
				MusicApplication.getInstance().setPendingList(new ArrayList());
			Playlist defaultList = new Playlist();
			defaultList.setName("默认列表");
			defaultList.setId(R.drawable.list_user);
			MusicApplication.getInstance().getPendingList().add(defaultList);
			addItems(new String[] { defaultList.getName() },
					new int[] { defaultList.getId() });
			ObjectStore.writeObject(MusicApplication.getInstance()
					.getPendingList(), ApiEndpoints.userListPath);
		} else {
			// For a non-empty list, a default playlist is put first when no playlist name starts
			// with the default name, and the rows are then rebuilt from the pending list, which
			// may have been replaced.
			if (array != null && array.size() > 0) {
				if (PlaylistHelper.findByNamePrefix(array, "默认列表") == null) {
					addDefaultList();
				}
				array = MusicApplication.getInstance().getPendingList();
				reloadItems();
			}
		}

		// Saved on both paths, so the empty-list path writes the list twice.
		ObjectStore.writeObject(MusicApplication.getInstance()
				.getPendingList(), ApiEndpoints.userListPath);

		// The adapter is created only after the lists are filled, so the adapter-null checks in
		// addItems and reloadItems skip redraws during construction.
		this.adapter = new PlaylistAdapter(this, getContext());

		this.listView = new ListView(getContext());
		this.listView.setAdapter(adapter);
		this.listView.setCacheColorHint(0);
		this.listView.setFadingEdgeLength(0);
		this.listView.setDividerHeight(0);
		this.listView.setLongClickable(true);
		this.listView.setOnItemClickListener(new PlaylistItemClickListener(this));
		this.listView.setSelector(new PaintDrawable(0));

		addView(this.listView);
	}

	/**
	 * Replaces both lists with new ones holding only the six defaults; any earlier references keep
	 * their old contents.
	 */
	private void initLists() {
		if (icons != null)
			icons = null;
		if (titles != null)
			titles = null;
		icons = new ArrayList();
		titles = new ArrayList();
		for (int i = 0; i < defaultIcons.length; i++) {
			icons.add(i, defaultIcons[i]);
			titles.add(i, String.valueOf(defaultTitles[i]));
		}
	}

	/**
	 * Builds a new list with the default playlist first and the old entries after it, swaps it
	 * into the application, then saves it.
	 */
	private static void addDefaultList() {
		ArrayList beforeList = MusicApplication.getInstance().getPendingList();
		ArrayList afterList = new ArrayList();
		Playlist playlist = new Playlist();
		playlist.setName("默认列表");
		playlist.setId(R.drawable.list_user);
		afterList.add(0, playlist);
		for (int i = 0; i < beforeList.size(); i++) {
			afterList.add(i + 1, (Playlist) beforeList.get(i));
		}
		MusicApplication.getInstance().setPendingList(afterList);
		ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(),
				ApiEndpoints.userListPath);
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	public final void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener onItemLongClickListener) {
		if (this.listView != null)
			this.listView.setOnItemLongClickListener(onItemLongClickListener);
	}

	/**
	 * Either array may be null, and entries are appended at the end. Icons are inserted at the
	 * titles size before titles grow, so when both lists start the same length, both gain entries
	 * at the same indices.
	 */
	public final void addItems(String[] names, int[] iconIds) {
		if ((names == null) && (iconIds == null))
			return;

		int i;
		if (iconIds != null) {
			i = this.titles.size();
			for (int j = 0; j < iconIds.length; j++) {
				this.icons.add(i + j, iconIds[j]);
			}
		}
		if (names != null) {
			i = this.titles.size();
			for (int j = 0; j < names.length; j++) {
				this.titles.add(i + j, String.valueOf(names[j]));
			}
		}
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	public final void refreshAdapter() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds rows from scratch: the six defaults, then each pending playlist in order at index 6
	 * + k, so k = 0 goes to row 6 and k = 1 to row 7.
	 */
	public final void reloadItems() {
		initLists();
		int i = this.titles.size();

		ArrayList array = MusicApplication.getInstance().getPendingList();
		for (int k = 0; k < array.size(); k++) {
			int j = i + k;
			Playlist playlist = (Playlist) array.get(k);
			String strname = playlist.getName();
			int strid = playlist.getId();
			ArrayList titlesArray = new ArrayList();
			ArrayList iconsArray = new ArrayList();
			int l = this.titles.size();
			if (l >= j) {
				// A playlist with id 0 is shown with the user icon.
				if (strid == 0)
				{
					strid = R.drawable.list_user;
				}
				if (j == l) {
					addItems(new String[] { strname }, new int[] { strid });
				} else {
					// When j is below the current size, new lists are built with this playlist's
					// name and icon inserted at index j, and they replace titles and icons.
					if (j == 0) {
						titlesArray.add(0, strname);
						iconsArray.add(0, strid);
						for (int i2 = 0; i2 < l; i2++) {
							titlesArray.add(i2 + 1, String
									.valueOf(this.titles.get(i2)));
							iconsArray.add(i2 + 1, Integer.valueOf(
									((Integer) this.icons.get(i2)).intValue())
									.intValue());
						}
					}
					if ((j > 0) && (j < l)) {
						int i2;
						for (i2 = 0; i2 < j; i2++) {
							titlesArray.add(i2, String.valueOf(this.titles
									.get(i2)));
							iconsArray.add(i2, Integer.valueOf(
									((Integer) this.icons.get(i2)).intValue())
									.intValue());
						}
						titlesArray.add(j, strname);
						iconsArray.add(j, strid);
						for (i2 = j; i2 < l; i2++) {
							titlesArray.add(i2 + 1, String.valueOf(this.titles
									.get(i2)));
							iconsArray.add(i2 + 1, Integer.valueOf(
									((Integer) this.icons.get(i2)).intValue())
									.intValue());
						}
					}
					this.titles = titlesArray;
					this.icons = iconsArray;
					if (this.adapter != null)
						this.adapter.notifyDataSetChanged();
				}
			}
		}
		refreshAdapter();
	}
}
