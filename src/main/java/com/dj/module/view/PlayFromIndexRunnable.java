/*
 * Starts playback of the recent playlist from a tapped position, on the worker thread that
 * RecentItemClickListener starts. It sets the current index, then compares the current entry's
 * full file name with every entry of the local playlist. After the scan it hands the recent
 * playlist to the player manager and plays.
 */
package com.dj.module.view;

import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;
import java.util.Iterator;

final class PlayFromIndexRunnable implements Runnable
{

	final RecentPlayView owner;

	int index;

	public PlayFromIndexRunnable(RecentPlayView recentPlayView, int index)
	{
		this.owner = recentPlayView;
		this.index = index;
	}

	public final void run()
	{
		this.owner.app.getRecentPlaylist().setCurrentIndex(this.index);
		ArrayList deviceEntries = this.owner.app.getLocalPlaylist().getEntries();
		PlaylistEntry entry = this.owner.app.getRecentPlaylist().getCurrentEntry();
		Iterator iterator = deviceEntries.iterator();
		// The loop leaves only when the iterator is exhausted, so play runs once, after every
		// local entry has been compared.
		while (true)
		{
			boolean bool = iterator.hasNext();
			if (!bool)
			{
				this.owner.app.getPlayerManager().setPlaylist(this.owner.app.getRecentPlaylist());
				this.owner.app.getPlayerManager().play();
				return;
			}
			PlaylistEntry deviceEntry = (PlaylistEntry) iterator.next();
			// The current entry's track is read again on each pass, so a match found earlier
			// changes what later passes compare against.
			Track track = entry.getTrack();
			String fileName = track.getFullFileName();
			Track deviceTrack = deviceEntry.getTrack();
			String deviceFileName = deviceTrack.getFullFileName();
			bool = fileName.equals(deviceFileName);
			// The current entry takes track and source from the local entry of the same file.
			if (bool)
			{
				track = deviceEntry.getTrack();
				entry.setTrack(track);
				entry.setSource(deviceEntry.getSource());
			}
		}
	}
}
