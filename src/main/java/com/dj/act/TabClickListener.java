/*
 * Starts playlist playback when a tab tagged 0 is clicked. Each tab view needs an Integer tag,
 * since a null tag cannot be unboxed for the switch.
 */
package com.dj.act;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Integer type = (Integer) view.getTag();
		switch (type) {
		default:
			break;
		case 0:
			activity.playlistView.startPlayback();
			break;
		}
	}
}
