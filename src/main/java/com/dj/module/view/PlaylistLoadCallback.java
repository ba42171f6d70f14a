/*
 * Dialog callback built by ClearClickListener: it always dismisses the dialog, and for action 0
 * copies the collect view's adapter list into a Track array, favorites those tracks, and clears
 * the list once MusicActions reports completion.
 */
package com.dj.module.view;

import com.dj.util.MusicActions;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;

import java.util.ArrayList;
import java.util.List;

/** Dialog callback that runs the chosen action on the tracks of the collect list. */
final class PlaylistLoadCallback implements DialogCallback {
	private final MessageDialog dialog;
	final ClearClickListener owner;

	PlaylistLoadCallback(ClearClickListener listDialogHost, MessageDialog messageDialog) {
		owner = listDialogHost;
		dialog = messageDialog;
	}

	@Override
	public final void onDialogResult(ArrayList checkedItems,
			ArrayList trackIds, ArrayList playlistNames,
			int actionId) {
		dialog.dismiss();

		// Any other actionId only dismisses the dialog.
		if (actionId == 0) {
			if (owner.collectView.getCurrentAdapter() != null) {
				Object list = owner.collectView.getCurrentAdapter().getData();
				if (list != null && list instanceof List) {
					final List favList = (List) list;
					// Every list element must be a Track, or the cast below throws
					// ClassCastException.
					final Track[] tracks = new Track[favList.size()];
					for (int i = 0; i < favList.size(); i++) {
						tracks[i] = (Track) favList.get(i);
					}
					MusicActions.favoriteTracks(tracks,
							owner.collectView.getContext(), new ClearListCallback(this,
							        favList));

				}
			}
		}
	}
}
