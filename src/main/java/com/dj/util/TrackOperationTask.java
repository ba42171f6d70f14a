/*
 * Background task that "likes" one track. onPreExecute shows the progress dialog, runInBackground
 * sends the request, and onResult closes the dialog and reads the outcome. The request keeps its
 * outcome in client.result. Only on success is the track added to the application's favourites,
 * which MusicActions.likeTrack checks before starting this task again.
 */
package com.dj.util;

import android.content.Context;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.SongUrlRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;
import com.music.track.Track;

final class TrackOperationTask extends BaseTask {

	private final Context context;
	/**
	 * Always 0 here; it is sent as the last argument of loadSongUrl.
	 */
	private final int flag;
	private final ProgressDialog2 progressDialog;
	private final Track track;
	private final SongUrlRequest client;

	TrackOperationTask(final ProgressDialog2 progressDialog,
			final SongUrlRequest request, final Track track,
			final Context context) {
		this.progressDialog = progressDialog;
		this.client = request;
		this.track = track;
		this.flag = 0;
		this.context = context;
	}

	@Override
	protected final String runInBackground(final String... params) {
		// The request is sent with the current activity, not the stored context.
		client.loadSongUrl(MusicApplication
				.getInstance().getCurrentActivity(),
				track.resolveId(), flag);
		return null;
	}

	@Override
	protected final void onResult(final String value) {
		super.onResult(value);
		progressDialog.dismiss();
		// Any non-success code shows the failure toast and leaves the favourites unchanged.
		if (client.result.code == ResultCodes.successCode) {
			Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
			MusicApplication.getInstance().addFavorite(track);
		} else {
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}
	
}
