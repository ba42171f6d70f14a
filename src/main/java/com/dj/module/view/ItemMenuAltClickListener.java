/*
 * Menu handler for the recent play view's entry at playingPosition, chosen by the clicked view's
 * Integer tag: 0 removes and saves, 1 opens the add-to-playlist dialog, 2 shares, 3 favorites, 4
 * downloads. Case 3 favorites through the array-based favoriteTracks, refreshing via
 * ItemMenuAltCallback.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;
import com.music.track.Track;

 /** Alternate handler for the menu actions of the recent play view. */
final class ItemMenuAltClickListener implements View.OnClickListener {
	final Item2 item;
	ItemMenuAltClickListener(Item2 item2){
		item = item2;
	}
	@Override
	public final void onClick(View v) {
		int action = ((Integer) v.getTag()).intValue();
		RecentPlayView sub = MusicApplication.getInstance().getQueueView();
		// The track is read before the switch, so getEntry runs for every action, removal
		// included.
		Track track = sub.currentList.getEntry(sub.playingPosition).getTrack();
		switch (action) {
		case 0:
			// Removal is followed by writing the application's recent playlist to playingListPath
			// and refreshing the view.
			sub.currentList.removeAt(sub.playingPosition);
			ObjectStore.writeObject(MusicApplication.getInstance()
					.getRecentPlaylist(), ApiEndpoints.playingListPath);
			sub.refresh();
			break;
		case 1:
			PlaylistHelper.showAddSongDialog(item.getContext(), MusicApplication.getInstance().getRecentPlaylist()
					.getEntry(sub.playingPosition));
			sub.refresh();
			break;
		case 2:
			MusicActions.showShareOptions(track, item.getContext());
			break;
		case 3:
			Track[] tracks = new Track[1];
			tracks[0] = MusicApplication.getInstance().getQueueView().currentList.getEntry(sub.playingPosition).getTrack(); 
			MusicActions.favoriteTracks(tracks,
					item.getContext(), new ItemMenuAltCallback(this, sub));
			break;
		case 4:
			MusicActions.downloadTrack(sub.currentList.getEntry(sub.playingPosition), item.getContext());
			break;
		}
	}
}
