/*
 * Clears the playlist view's selection and redraws the list when a message with what 0 arrives;
 * other messages do nothing. PlaylistItemClickListener sends that message 200 ms after a click, so
 * the check mark only shows briefly.
 */
package com.dj.module;

import android.os.Handler;
import android.os.Message;

final class PlaylistHandler extends Handler {
    final PlaylistView playlist;
    
	PlaylistHandler(PlaylistView playlistview) {
	    playlist = playlistview;
	}

	@Override
	public final void handleMessage( Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
		    playlist.selectedIndex = -1;
		    playlist.adapter.notifyDataSetChanged();
			break;
		}
	}
}
