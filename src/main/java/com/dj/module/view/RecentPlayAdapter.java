package com.dj.module.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.music.track.Track;

/**
 * Adapter over RecentPlayView.currentList. A null list counts as empty.
 */
public final class RecentPlayAdapter extends BaseAdapter
{

	final RecentPlayView panel;

	public RecentPlayAdapter(RecentPlayView paramRecentPlayView)
	{
		this.panel = paramRecentPlayView;
	}

	public final int getCount()
	{
		if (this.panel.currentList == null)
			return 0;
		return this.panel.currentList.size();
	}

	public final Object getItem(int paramInt)
	{
		return null;
	}

	public final long getItemId(int paramInt)
	{
		return 0L;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		// Recycled views are cast to Item2, so this list must use only Item2 rows.
		Track localTrack = this.panel.currentList.getEntry(paramInt).getTrack();
		Item2 localItem2;
		if (paramView == null)
			localItem2 = new Item2(this.panel.getContext());
		else
			localItem2 = (Item2) paramView;
		localItem2.bind(localTrack, paramInt, this.panel.currentList.getCurrentIndex() == paramInt, false, this.panel.clickListener);
		// A row whose badge tag equals selectedPosition is bound again with the selected flag, and
		// its position becomes playingPosition. With selectedPosition 3, the row tagged 3 is
		// redrawn as selected.
		if (localItem2.badge.getTag() != null && (Integer) localItem2.badge.getTag() == this.panel.selectedPosition)
		{
			this.panel.playingPosition = paramInt;
			localItem2.bind(localTrack, paramInt, this.panel.currentList.getCurrentIndex() == paramInt, true, this.panel.clickListener);
		}
		return localItem2;
	}

}
