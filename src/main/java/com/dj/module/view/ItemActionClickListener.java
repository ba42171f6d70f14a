/*
 * Click handler for an Item2 row's buttons, acting on the queue view's entry at playingPosition:
 * action 0 opens the add-to-playlist dialog, action 1 removes the entry and saves the recent
 * playlist.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;

final class ItemActionClickListener implements View.OnClickListener {
	final Item2 item;
	ItemActionClickListener(Item2 item2){
		item = item2;
	}
	
	@Override
	public final void onClick(View v) {
		// A missing or non-Integer tag is logged and leaves action 3, which matches no case.
		int action = 3;
		try {
			action = ((Integer)v.getTag()).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RecentPlayView sub = MusicApplication.getInstance().getQueueView();
		switch (action) {
		case 0:
			PlaylistHelper.showAddSongDialog(item.getContext(), MusicApplication.getInstance().getRecentPlaylist().getEntry(sub.playingPosition));
			sub.refresh();
			break;
		case 1:
			sub.currentList.removeAt(sub.playingPosition);
			ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(), ApiEndpoints.playingListPath);
			sub.refresh();
			break;
		}
	}
}
