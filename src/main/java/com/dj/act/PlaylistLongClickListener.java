/*
 * Handles a long press on a user playlist row. It maps the row to an entry in the pending list,
 * opens an action dialog titled with that playlist's name and offering three actions, and passes
 * the choice to PlaylistMenuClickListener together with the list and index.
 */
package com.dj.act;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class PlaylistLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	PlaylistLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		ArrayList playlistItems = MusicApplication.getInstance()
				.getPendingList();
		// Rows 0 to 5 are fixed menu entries, so row 6 is playlist 0. A row outside the list
		// returns false, which leaves the long press unconsumed.
		int index = position - 6;
		if ((index < 0) || (index >= playlistItems.size()))
			return false;

		Playlist item = (Playlist) playlistItems.get(index);
		ActionDialog dialog = new ActionDialog(this.activity);

		dialog.addTitle(item.getName());

		ArrayList menuItems = new ArrayList();
		menuItems.add("清空列表");
		menuItems.add("删除列表");
		menuItems.add("重命名");
		dialog.setItems(menuItems);

		dialog.setItemClickListener(new PlaylistMenuClickListener(this,
				dialog, item, playlistItems, index));

		dialog.show();
		return true;
	}
}
