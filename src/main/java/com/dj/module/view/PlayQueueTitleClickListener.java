/*
 * When the title bar's right button is clicked, builds a PlaylistEditView bound to the selected
 * playlist and to the queue view, puts it in a PlayQueueWindow over the current activity and shows
 * it.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.BaseWindow;

final class PlayQueueTitleClickListener implements View.OnClickListener {
	
	final PlayQueueView view;
	
	PlayQueueTitleClickListener(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		PlaylistEditView editView = new PlaylistEditView(view.getContext());
		editView.bindPlaylistSource(view.selectedSong, view);
		BaseWindow window = new PlayQueueWindow(PlayQueueTitleClickListener.this, MusicApplication.getInstance().getCurrentActivity());
		window.setContent(editView);
		window.show();
	}

}
