/*
 * Reacts to download events for the download item attached to the owner's current track. It keeps
 * that track's path and net-file flag, the seek bar's buffered (secondary) progress and the
 * play/pause state in step with how much data has arrived. Updates for other items are handed back
 * to the download manager for a retry. Pause and resume decisions read and write MediaView's
 * static paused flag and pendingSeek, so playback resumed here also applies any seek queued while
 * buffering and then clears it.
 */
package com.dj.module;

import com.download.DownloadListener;
import com.download.model.DownloadItem;
import com.dj.util.LogUtil;
import com.dj.util.TimeUtil;
import com.music.track.Track;

final class MediaDownloadListener implements DownloadListener {
    final MediaView owner;

	MediaDownloadListener(MediaView mediaView) {
		owner = mediaView;
	}

	@Override
	public final void onChanged() {}

	@Override
	public final void onProgress(float progress, DownloadItem item) {}

	@Override
	public final void onPaused(int statusCode, DownloadItem item) {
		LogUtil.log( getClass().getSimpleName(), " ********** MediaView -下载Listener :停止" + item.getFileName());
		Track track = owner.getCurrentSong();
		// Identity comparison: only the exact DownloadItem object held by the current track
		// counts, so an event for any other item changes nothing here.
		if (item == track.getDownload()) {
			track.setNetFile(true);
			track.setDownload(item);
		}
	}

	@Override
	public final void onStart(DownloadItem item) {
		LogUtil.log( getClass().getSimpleName(), " ********** MediaView -下载Listener : 开始：" + item.getFileName());
		// On start the track is pointed at the file being written and marked as a net file, and
		// the playlist view's text is set to the track's display name.
		if (item == owner.getCurrentSong().getDownload()) {
			owner.getCurrentSong().setPath(item.getAbsPath());
			owner.getCurrentSong().setNetFile(true);
			owner.playlistView.setTexts(
					new String[] { owner.getCurrentSong()
							.getDisplayName() });
		}
	}

	@Override
	public final void onRetry(int retryCount, DownloadItem item) {
		// The current track's own download is not retried from here; only other items are passed
		// back to the download manager.
		if (item != owner.getCurrentSong().getDownload()) {
			owner.downloadManager.retry(item);
		}
	}

	@Override
	public final void onComplete(DownloadItem item) {
		LogUtil.log( getClass().getSimpleName(), " ********** MediaView -下载Listener : 成功：" + item);
		Track track = owner.getCurrentSong();
		if (item == track.getDownload()) {
			// Once complete, the net-file flag is cleared and the track plays from the finished
			// file at item.getAbsPath().
			track.setNetFile(false);
			track.setPath(item.getAbsPath());
			// If playback was paused while buffering, it resumes and applies any pending seek,
			// then clears it so the seek is not applied a second time.
			if (MediaView.paused) {
				LogUtil.log( getClass().getSimpleName(), " 下载成功，缓冲暂停-->重启：播放跳到"
						+ MediaView.pendingSeek);
				owner.player.play();
				MediaView.play();
				if (MediaView.pendingSeek > 0) {
					owner.player.seekTo(MediaView.pendingSeek);
					MediaView.clearPendingSeek();
				}
			} else if (owner.player.getState() > 1 && owner.player.getState() < 7) {
				LogUtil.log( getClass().getSimpleName(), " 下载成功，正在播放-->重启： " + "播放跳转到："+ MediaView.pendingSeek);
			}
			// The whole file is present, so the buffered bar is filled to the bar's max.
			MediaView.seekBar.setSecondaryProgress(MediaView.seekBar.getMax());
		}
		// Runs for every completed item, not only the current track's: the duration in ms, divided
		// by 1000, sets the seek bar's max and the duration label. A duration under 1000 ms gives
		// 0 and leaves both unchanged.
		int len = owner.getCurrentSong().getDuration() / 1000;
		if (len > 0) {
			MediaView.seekBar.setMax(len);
			LogUtil.log( getClass().getSimpleName(), " #### mSeekBar MAX" + len);
			owner.durationText.setText(TimeUtil
					.formatDuration(len));
		}
	}

	@Override
	public final void onUpdate(int currentCompletedLength, DownloadItem item) {
		if (item == owner.getCurrentSong().getDownload()) {
			// While the user is holding the seek bar nothing here moves it, so a drag is not
			// overwritten.
			if (!MediaView.seekBar.isPressed()) {
				int maxVal = MediaView.seekBar.getMax();
				// Adding 0.0 makes the division floating point. Example: a 1,000,000-byte file,
				// bar max 200 and 250,000 bytes done gives 250000 / (1000000 / 200) = 50 on the
				// bar.
				double defaultFileSize = item.getFileSize() + 0.0;
				// downloaded length mapped onto the seek bar's scale
				int maxLen = (int) (currentCompletedLength / (defaultFileSize / maxVal));
				MediaView.seekBar.setSecondaryProgress(maxLen);
				int nowPos = MediaView.seekBar.getProgress();
				if (MediaView.paused) {
					LogUtil.log( getClass().getSimpleName(), " 长度距离播放点: " + nowPos + " 短距暂停"
							+ " ,跳转到：" + MediaView.pendingSeek);
				}

				// Playback pauses when the play position is within 2 bar units of the buffered
				// end, but only in player state 4 with max above 1. With maxLen 50, nowPos 49
				// pauses, 47 may resume, and 48 matches neither branch, so nothing changes.
				if (nowPos > maxLen - 2) {
					LogUtil.log( getClass().getSimpleName(), "文件长度不满足播放，暂停，文件长度 < 102400 B pause");
					if (owner.player.getState() == 4 && maxVal>1) {
						owner.player.pause();
						MediaView.pause();
					}
				} else if (nowPos < maxLen - 2) {
					// Resumes only if paused for buffering and the player is not already in state
					// 4; a queued seek is then applied and cleared.
					if (MediaView.paused && owner.player.getState() != 4) {
						owner.player.play();
						MediaView.play();
						LogUtil.log( getClass().getSimpleName(), " 长度满足播放， " + "重新播放跳转到：" + MediaView.pendingSeek);
						if (MediaView.pendingSeek > 0) {
							owner.player.seekTo(MediaView.pendingSeek);
							MediaView.clearPendingSeek();
						}
					}
				}
			}
		} else {
			// An update for any item other than the current track's download triggers a retry of
			// that item.
			owner.downloadManager.retry(item);
		}
	}

	@Override
	public final void onError( int errorCode, DownloadItem item) {
		// Every error, whatever its code or item, is reported as a stream error to the owner's
		// local listener.
		owner.mLocalListener.onStreamError();
	}

}
