/*
 * Feeds RecentPlayView's ListView with Item2 rows, one per entry of the view's current playlist.
 * The entry at the list's current index is flagged when bound. convertView is reused when the list
 * offers one.
 */
package com.dj.module.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.music.track.Track;

public final class RecentPlayAdapter extends BaseAdapter
{

	final RecentPlayView panel;

	public RecentPlayAdapter(RecentPlayView recentPlayView)
	{
		this.panel = recentPlayView;
	}

	public final int getCount()
	{
		// A null current list gives an empty list rather than a failure.
		if (this.panel.currentList == null)
			return 0;
		return this.panel.currentList.size();
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Track track = this.panel.currentList.getEntry(position).getTrack();
		Item2 row;
		if (convertView == null)
			row = new Item2(this.panel.getContext());
		else
			row = (Item2) convertView;
		row.bind(track, position, this.panel.currentList.getCurrentIndex() == position, false, this.panel.clickListener);
		// After the first bind, the badge tag is compared with the view's selectedPosition. On a
		// match, the position is recorded as playingPosition and the row is bound again with the
		// fourth flag set to true.
		if (row.badge.getTag() != null && (Integer) row.badge.getTag() == this.panel.selectedPosition)
		{
			this.panel.playingPosition = position;
			row.bind(track, position, this.panel.currentList.getCurrentIndex() == position, true, this.panel.clickListener);
		}
		return row;
	}

}
