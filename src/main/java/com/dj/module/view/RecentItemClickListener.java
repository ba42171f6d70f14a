/*
 * Tapping a row of the recent-play list starts PlayFromIndexRunnable on a new thread with the
 * tapped position. The file-name scan and the play call then run off the UI thread.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class RecentItemClickListener implements AdapterView.OnItemClickListener
{

	RecentItemClickListener(RecentPlayView recentPlayView)
	{
		this.owner = recentPlayView;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		new Thread(new PlayFromIndexRunnable(this.owner, position)).start();
	}

	final RecentPlayView owner;
}
