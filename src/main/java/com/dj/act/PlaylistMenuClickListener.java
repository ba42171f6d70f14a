/*
 * Carries out the action picked from a playlist's long-press menu. Index 2 opens a rename prompt,
 * index 1 removes the playlist from the pending list, and index 0 opens the delete-songs dialog
 * for it. Both of the last two then reload the local playlist page and write the whole pending
 * list to the user list path.
 */
package com.dj.act;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.MessageDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class PlaylistMenuClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final PlaylistLongClickListener parent;
	private final ActionDialog menuWindow;
	private final Playlist item;
	private final ArrayList playlist;
	private final int position;

	PlaylistMenuClickListener(PlaylistLongClickListener playlistLongClickListener,
			ActionDialog dialog, Playlist item,
			ArrayList playlist, int position) {
		this.parent = playlistLongClickListener;
		this.menuWindow = dialog;
		this.item = item;
		this.playlist = playlist;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int index, long id) {
		// The menu closes before anything else, even for an index that matches no branch.
		this.menuWindow.dismiss();

		if (index == 2) {
			MessageDialog messageDialog = new MessageDialog(
					this.parent.activity);
			messageDialog.setTitleText("重命名");
			messageDialog.addMessage("重新输入名称");
			messageDialog.addEditText(" 名称：", "", this.item.getName());

			messageDialog.setButtons(new String[] { "修改", "取消" }, new PlaylistRenameCallback(this,
					messageDialog, this.item));

			messageDialog.show();
		} else if (index == 1) {
			// position is the index PlaylistLongClickListener computed, and playlist is the list
			// it got from getPendingList(), so this removes the entry from the application's list
			// itself.
			this.playlist.remove(this.position);
			PlaylistView view2 = this.parent.activity.contentView.getLocalPage();
			MusicApplication.getInstance().getPendingList();
			view2.reloadItems();

			ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(),
					ApiEndpoints.userListPath);
		} else if (index == 0) {
			// The playlist is passed twice with a final flag of false. The reload and save below
			// run as soon as this call returns.
			PlaylistHelper.showDeleteSongDialog(MusicApplication
					.getInstance().getCurrentActivity(), this.item, this.item,
					null, false);
			PlaylistView view2 = this.parent.activity.contentView.getLocalPage();
			MusicApplication.getInstance().getPendingList();
			view2.reloadItems();
			ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(),
					ApiEndpoints.userListPath);
		}
	}
}
