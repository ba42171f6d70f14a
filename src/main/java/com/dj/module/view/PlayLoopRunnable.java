/*
 * Background loop that RecentPlayView.startPlayback starts. It plays the recent playlist and
 * follows index changes made to the view's current list. playAt brings both lists to one index,
 * plays the recent playlist, posts the adapter refresh to the view's handler and saves the
 * playlist. A newer loop retires an older one by setting the older loop's stopRequested flag.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.ObjectStore;

final class PlayLoopRunnable implements Runnable
{

	final RecentPlayView owner;

	/**
	 * volatile, so a flag set from another thread is seen at the loop's next check. The loop can
	 * still sleep for up to 2 s before it exits.
	 */
	volatile boolean stopRequested;

	boolean running;

	public PlayLoopRunnable(RecentPlayView recentPlayView)
	{
		this.owner = recentPlayView;
		this.stopRequested = false;
		this.running = true;
	}

	private void playAt(int index)
	{
		this.owner.app.getRecentPlaylist().setCurrentIndex(index);
		this.owner.currentList.setCurrentIndex(index);
		this.owner.app.getPlayerManager().setPlaylist(this.owner.app.getRecentPlaylist());
		this.owner.app.getPlayerManager().play();
		// The adapter must be touched on the handler's thread, not this worker thread, so the
		// refresh is posted rather than called.
		this.owner.handler.post(this.owner.refreshRunnable);
		ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(), ApiEndpoints.playingListPath);
	}

	public final void run()
	{
		// Starts at the first entry, then every two seconds follows changes of the current index until stopped.
		this.owner.currentList.setCurrentIndex(0);
		playAt(0);
		// i holds the last index played; for example, if the index changes from 0 to 3, playAt(3)
		// runs and i becomes 3.
		int i = 0;
		while (!this.stopRequested)
		{
			int j = this.owner.currentList.getCurrentIndex();
			if (j != i)
			{
				playAt(j);
				i = j;
			}
			try
			{
				Thread.sleep(2000L);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

}
