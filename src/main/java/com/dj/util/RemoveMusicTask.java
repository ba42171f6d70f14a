/*
 * Removes tracks from the favorites on the server through ItemDetailRequest behind a progress
 * dialog, sending their ids as one comma-separated string. On the success code, it drops each
 * track from the local favorite playlist and calls the optional callback. Any other code only
 * shows a failure toast.
 */
package com.dj.util;

import android.content.Context;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.ItemDetailRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;
import com.music.track.Track;

final class RemoveMusicTask extends BaseTask {
	private final Context context;
	private final Track[] musics;
	private final ItemDetailRequest remover;
	private final SimpleCallback callback;
	private final ProgressDialog2 dialog;

	RemoveMusicTask(ProgressDialog2 dialog, Track[] musics, ItemDetailRequest remover, Context context,
			SimpleCallback callback) {
		super();
		this.dialog = dialog;
		this.musics = musics;
		this.remover = remover;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected final String runInBackground(String... params) {
		// comma-separated list of the track ids
		String ids = "";
		for (Track track : musics) {
			// For example, ids 3 and 7 build "3,7," and the trailing comma is cut below, giving
			// "3,7".
			ids += track.resolveId() + ",";
		}
		// musics must hold at least one track; with none, the string is empty and substring(0, -1)
		// throws.
		ids = ids.substring(0, ids.length() - 1);
		remover.loadItem(MusicApplication.getInstance().getCurrentActivity(), ids);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
		dialog.dismiss();
		if (remover.result.code == ResultCodes.successCode) {
			Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT).show();
			// The local playlist changes only after the server reports success, so a failed
			// request leaves it as it was.
			for (Track track : musics) {
				MusicApplication.getInstance().getFavoritePlaylist().removeTrack(track);
			}
			if (callback != null)
				callback.onComplete();
		} else {
			Toast.makeText(context, "移除失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}
