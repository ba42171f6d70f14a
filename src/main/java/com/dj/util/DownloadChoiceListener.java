/*
 * Runs the outcome of the coin-download dialog. The first button queues the high-quality stream
 * and charges its coin price against the local points balance; any other button opens the user
 * centre.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;

import com.dj.act.UserCenter;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;

/**
 * Built by MusicActions.showCoinDownloadDialog only when the balance covers the price, so it
 * carries the balance read at that moment.
 */
final class DownloadChoiceListener implements DialogCallback {
	private final Context context;
	private final MessageDialog dialog;
	/**
	 * Balance when the dialog was built; the new balance is worked out from this value, not
	 * re-read.
	 */
	private final int coins;
	private final PlaylistEntry playerTrack;
	private final Track track;

	DownloadChoiceListener(final MessageDialog dialog,
			final Track track, final Context context, final PlaylistEntry playerTrack, final int coins) {
		this.dialog = dialog;
		this.track = track;
		this.context = context;
		this.playerTrack = playerTrack;
		this.coins = coins;
	}

	@Override
	public final void onDialogResult(final ArrayList arg0,
			final ArrayList arg1, final ArrayList arg2,
			final int which) {
		// The dialog is closed first, whichever button was pressed.
		dialog.dismiss();
		if (which == 0) {
			String str = new StringBuilder(String
					.valueOf(track.getName())).append("(高清版)")
					.toString();
			String strUrl = track.getStreamMost();

			MusicActions.enqueueDownload(context, strUrl, str,
					playerTrack, true);
			// Example: coins 100 and getNeedMoney() 30 store 70.
			MusicApplication.getInstance().getAccountManager()
					.setPoints(coins - track.getNeedMoney());

		} else
			context.startActivity(new Intent(context, UserCenter.class));
	}

}
