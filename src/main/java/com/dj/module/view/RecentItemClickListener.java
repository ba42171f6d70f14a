package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class RecentItemClickListener implements AdapterView.OnItemClickListener
{

	RecentItemClickListener(RecentPlayView paramRecentPlayView)
	{
		this.owner = paramRecentPlayView;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Each click starts its own thread, so playback setup stays off the UI thread. Quick
		// repeated clicks start several threads.
		new Thread(new PlayFromIndexRunnable(this.owner, paramInt)).start();
	}

	final RecentPlayView owner;
}
