/*
 * Checks the name typed into the rename prompt and applies it. The dialog always closes. For the
 * first button, a name that is empty, longer than 32 characters, or matched by findByNamePrefix in
 * the pending list is rejected with a toast. Otherwise the playlist is renamed, the local page is
 * reloaded and the pending list is saved.
 */
package com.dj.act;

import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class PlaylistRenameCallback implements DialogCallback {
	final PlaylistMenuClickListener parent;
	private final MessageDialog inputDialog;
	private final Playlist item;

	PlaylistRenameCallback(PlaylistMenuClickListener playlistMenuClickListener,
			MessageDialog messageDialog, Playlist item) {
		this.parent = playlistMenuClickListener;
		this.inputDialog = messageDialog;
		this.item = item;
	}

	@Override
	public final void onDialogResult(ArrayList bindObjects, ArrayList labels, ArrayList checkboxValues,
			int which) {
		this.inputDialog.dismiss();
		// Only the first button ("修改") renames.
		if (which != 0)
			return;
		// Index 0 is read as the text of the single edit field the prompt adds.
		String inputText = (String) bindObjects.get(0);
		// The checks run in order, so an empty name gets only the first toast, and a 33-character
		// name passes the first check and gets the second.
		if (inputText.length() == 0){
			Toast.makeText(MusicApplication
					.getInstance().getCurrentActivity(), "请输入名字",
					Toast.LENGTH_SHORT).show();
		}
		else if (inputText.length() > 32){
			Toast.makeText(MusicApplication
					.getInstance().getCurrentActivity(), "您输入的字数超过32位",
					Toast.LENGTH_SHORT).show();
		}
		else if (PlaylistHelper.findByNamePrefix(MusicApplication.getInstance().getPendingList(), inputText) != null) {
			Toast.makeText(MusicApplication
					.getInstance().getCurrentActivity(), "命名重复",
					Toast.LENGTH_SHORT).show();
		} else {
			// The name is read from bindObjects again, which gives the same value as inputText.
			this.item.setName((String) bindObjects.get(0));
			PlaylistView playlistview = parent.parent.activity.contentView
					.getLocalPage();
			playlistview.reloadItems();

			ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(),
					ApiEndpoints.userListPath);
		}
	}
}
