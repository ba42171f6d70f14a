package com.dj.module.view;

import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Plays the recent entry at `index`, first giving it the track and source of any local entry with
 * the same full file name.
 */
final class PlayFromIndexRunnable implements Runnable
{

	final RecentPlayView owner;

	int index;

	public PlayFromIndexRunnable(RecentPlayView paramRecentPlayView, int paramInt)
	{
		this.owner = paramRecentPlayView;
		this.index = paramInt;
	}

	public final void run()
	{
		// The index is set first because getCurrentEntry reads it.
		this.owner.app.getRecentPlaylist().setCurrentIndex(this.index);
		ArrayList localArrayList = this.owner.app.getLocalPlaylist().getEntries();
		PlaylistEntry entry = this.owner.app.getRecentPlaylist().getCurrentEntry();
		Iterator localIterator = localArrayList.iterator();
		// Every local entry is checked, so the last match wins. When the entries run out, the
		// recent playlist goes to the player and plays.
		while (true)
		{
			boolean bool = localIterator.hasNext();
			if (!bool)
			{
				this.owner.app.getPlayerManager().setPlaylist(this.owner.app.getRecentPlaylist());
				this.owner.app.getPlayerManager().play();
				return;
			}
			PlaylistEntry localPlaylistEntry = (PlaylistEntry) localIterator.next();
			Track localTrack = entry.getTrack();
			String str0 = localTrack.getFullFileName();
			Track localTrack1 = localPlaylistEntry.getTrack();
			String str1 = localTrack1.getFullFileName();
			bool = str0.equals(str1);
			// The current entry takes track and source from the local entry of the same file.
			if (bool)
			{
				localTrack = localPlaylistEntry.getTrack();
				entry.setTrack(localTrack);
				entry.setSource(localPlaylistEntry.getSource());
			}
		}
	}
}
