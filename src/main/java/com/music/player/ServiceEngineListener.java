/*
 * Bridges engine events to the service. Each callback is forwarded to the service's appListener
 * when one is set and skipped otherwise. Two events also act on the service itself: a track change
 * refreshes the playback notification and may broadcast a metadata change, and a stop cancels the
 * notification. onTrackStart is the only callback with a result, and it falls back to true.
 */
package com.music.player;

import android.preference.PreferenceManager;
import com.dj.util.LogUtil;
import com.music.player.playlist.PlaylistEntry;

/**
 * 服务引擎事件监听
 * 
 */
final class ServiceEngineListener implements EngineListener {
	/** 外部类引用 */
	final PlayerService service;

	/**
	 * ServiceEngineListener Construct
	 * 
	 * @param service
	 */
	ServiceEngineListener(final PlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onTrackPlay() {
		if (service.appListener != null) {
			service.appListener.onTrackPlay();
			LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackPlay");
		}
	}

	@Override
	public final void onProgress(final int pos) {
		if (service.appListener != null) {
			service.appListener.onProgress(pos);
		}
	}

	@Override
	public final void onTrackChanged(final PlaylistEntry item) {
		// The notification shows the entry even when no app listener is set.
		PlayerService.showNotification(service, item);
		if (service.appListener != null) {
			service.appListener.onTrackChanged(item);
		}
		// The lastfm_scrobble flag is read from the default shared preferences on every track
		// change, with false when unset, so a new value counts from the next change.
		if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("lastfm_scrobble", false)) {
			PlayerService.sendMetaChanged(service);
		}
		LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackChanged");
	}

	@Override
	public final void onTrackBuffering(final int percent) {
		if (service.appListener != null) {
			service.appListener.onTrackBuffering(percent);
			LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackBuffering");
		}
	}

	@Override
	public final void onTrackStop(final PlaylistEntry item) {
		// Notification id 667667 is cancelled even when no app listener is set.
		service.notificationManager.cancel(667667);
		if (service.appListener != null) {
			service.appListener.onTrackStop(item);
		}
		LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackStop");
	}

	@Override
	public final boolean onTrackStart() {
		LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackStart");
		// With no app listener the answer is true; otherwise it is whatever the app listener
		// returns.
		return service.appListener == null || service.appListener.onTrackStart();
	}

	@Override
	public final void onTrackPause() {
		if (service.appListener != null) {
			service.appListener.onTrackPause();
		}
	}

	@Override
	public final void onStreamError() {
		if (service.appListener != null) {
			service.appListener.onStreamError();
		}
		LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackStreamError");
	}

	@Override
	public final void onNetwork() {
		if (service.appListener != null) {
			service.appListener.onNetwork();
			LogUtil.log(getClass().getSimpleName(), "mLocalEngineListener mRemoteEngineListener onTrackNetwork");
		}
	}

	@Override
	public final void onTrackEnd() {
		if (service.appListener != null) {
			service.appListener.onTrackEnd();
		}
	}
}
