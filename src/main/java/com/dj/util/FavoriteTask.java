/*
 * Background task that adds one playlist entry to the user's favourites. onPreExecute shows the
 * progress dialog, runInBackground sends the request, and onResult closes the dialog and reads the
 * outcome. The request object keeps its outcome in client.result, which onResult reads. Only on
 * success is the entry added to the favourite playlist, a points thread started and the optional
 * callback run.
 */
package com.dj.util;

import android.content.Context;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.SongInfoRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;
import com.music.player.playlist.PlaylistEntry;

final class FavoriteTask extends BaseTask {

	private final SongInfoRequest client;
	private final Context context;
	private final ProgressDialog2 progressDialog;
	private final PlaylistEntry playerTrack;
	/**
	 * May be null; it runs only after a successful request.
	 */
	private final SimpleCallback callback;

	FavoriteTask(final ProgressDialog2 progressDialog,
			final SongInfoRequest request, final PlaylistEntry track,
			final Context context, final SimpleCallback call) {
		this.progressDialog = progressDialog;
		this.client = request;
		this.playerTrack = track;
		this.context = context;
		this.callback = call;
	}

	@Override
	protected final String runInBackground(final String... params) {
		// Sends the track's resolved id and display name; the return value of the call is not used
		// here.
		client.loadSongUrl(MusicApplication.getInstance()
				.getCurrentActivity(), playerTrack.getTrack().resolveId(),
				playerTrack.getTrack().getDisplayName());
		// The task's own result is always null, so onResult relies on client.result, not on value.
		return null;
	}

	@Override
	protected final void onResult(final String value) {
		super.onResult(value);
		progressDialog.dismiss();
		// Any code other than ResultCodes.successCode, the failure code included, shows the
		// failure toast and changes nothing locally.
		if (client.result.code == ResultCodes.successCode) {
			Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
			MusicApplication.getInstance().getFavoritePlaylist()
					.addEntry(playerTrack);
			MusicActions.startPointsTask(playerTrack.getTrack()
					.resolveId());
			if (callback != null)
				callback.onComplete();
		} else {
			Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

}
