/*
 * Runs only when the current adapter's data is a List with more than position items; it then hands
 * that track to the local playlist and plays the result through CollectView.playTrack.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.music.track.Track;

import java.util.List;

/** Adds the track at the given position to the local playlist and plays it. */
final class AddItemRunnable implements Runnable {
	final CollectView view;
	int position;

	public AddItemRunnable(CollectView collectview, int position2) {
		view = collectview;
		position = position2;
	}

	@Override
	public final void run() {
		if (view.getCurrentAdapter() != null) {
			Object list = view.getCurrentAdapter().getData();
			if (list != null && list instanceof List) {
				List favList = (List) list;
				if (view.getCurrentAdapter().getCount() > position) {
					Track track = (Track) favList.get(position);
					int result = MusicApplication.getInstance()
							.getLocalPlaylist().addTrack(track, null);
					// An index other than -1 from addTrack means the track stored in the local
					// playlist at that index is the one played, not the adapter's object.
					if (result != -1) {
						track = MusicApplication.getInstance()
								.getLocalPlaylist().getEntry(result)
								.getTrack();
					}
					CollectView.playTrack(track);
				}
			}
		}
	}
}
