/*
 * Carries out the choice made in the clear-all confirmation dialog. The dialog is dismissed on
 * every press. Only button 0 clears: it gives the view a fresh empty Playlist, hands that to the
 * player manager, stops playback, refreshes the view and writes the application's recent playlist
 * to the playing-list path.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class ClearConfirmListener implements DialogCallback
{

	final ClearAllClickListener clearAll;

	private final MessageDialog dialog;

	ClearConfirmListener(ClearAllClickListener clearAllListener, MessageDialog dialog)
	{
		this.clearAll = clearAllListener;
		this.dialog = dialog;
	}

	@Override
	public final void onDialogResult(ArrayList texts, ArrayList checks, ArrayList options, int button)
	{
		this.dialog.dismiss();
		if (button == 0)
		{
			// A new Playlist object is assigned rather than emptying the old one, so other holders
			// of the old list keep its entries.
			this.clearAll.owner.currentList = new Playlist();
			MusicApplication.getInstance().getPlayerManager().setPlaylist(this.clearAll.owner.currentList);
			MusicApplication.getInstance().getPlayerManager().stop();
			this.clearAll.owner.refresh();
			ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(), ApiEndpoints.playingListPath);
		}
	}
}
