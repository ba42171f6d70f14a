/*
 * Handles a row click in the PlaylistView's list. It marks the row as selected and redraws,
 * schedules the handler to clear the selection after 200 ms, then forwards the click to the
 * listener set through setOnItemClickListener, if there is one.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistView playlist;
    
	PlaylistItemClickListener(PlaylistView plistview) {
	    playlist = plistview;
	}

	@Override
	public final void onItemClick( AdapterView adapterview, View view, int position, long l) {
            playlist.selectedIndex = position;
            playlist.adapter.notifyDataSetChanged();
            playlist.handler.sendEmptyMessageDelayed(0, 200L);
            if (playlist.itemClickListener != null) {
                    playlist.itemClickListener.onItemClick(adapterview, view,
                                    position, l);
            }
	}
}
