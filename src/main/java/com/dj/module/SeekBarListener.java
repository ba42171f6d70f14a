/*
 * Handles the user dragging the player's seek bar. The position at the start of the drag is
 * remembered, and on release the player seeks to the new position times 1000 when allowed.
 * Otherwise the bar snaps back to where the drag began.
 */
package com.dj.module;

import android.widget.SeekBar;

import com.download.model.DownloadItem;
import com.dj.util.LogUtil;
import com.music.track.Track;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MediaView owner;
	/**
	 * Progress at the start of a drag, restored when the seek is refused.
	 */
	int startProgress;

	SeekBarListener(MediaView mediaView) {
		owner = mediaView;
		startProgress = 0;
	}

	@Override
	public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public final void onStartTrackingTouch( SeekBar seekBar) {
		startProgress = seekBar.getProgress();
	}

	@Override
	public final void onStopTrackingTouch( SeekBar seekBar) {
		Track track = owner.getCurrentSong();
		if (track.isValid()) {
			DownloadItem download = track.getDownload();
			if (download == null) {
				seekBar.setProgress(startProgress);
			}

			// For a type 1 download, bar positions are converted to bytes. With max 200, a
			// 1,000,000-byte file, secondary progress 100 and progress 60, cached is 500,000 and
			// target is 300,000. The gap of 200,000 is over 102,400, so the seek goes ahead.
			if (download != null && download.getType() == 1) {
				
				if (download.getFileSize() < 0) {
					download.setFileSize(track.getFileSize());
				}
				
				int max = MediaView.seekBar.getMax();

				int ll = (int) (MediaView.seekBar.getSecondaryProgress() / (max + 0.0) * download
						.getFileSize());
				LogUtil.log( getClass().getSimpleName(), "Current Cache Completed Length:" + ll);
				int nn = (int) (MediaView.seekBar.getProgress() / (max + 0.0) * download
						.getFileSize());
				LogUtil.log( getClass().getSimpleName(), "Current Seeked Position:" + nn);
				// only seek when enough data is cached ahead of the target
				if (ll - nn > 102400 && max > 1) {
					owner.player.seekTo(seekBar.getProgress() * 1000);
				} else {
					seekBar.setProgress(startProgress);
				}
			}

			// Type 0 downloads and invalid tracks fall through to an unconditional seek; a missing
			// download or any other type returns here.
			if (download == null || download.getType() != 0) {
				return;
			}
		}
		owner.player.seekTo(seekBar.getProgress() * 1000);
	}

}
