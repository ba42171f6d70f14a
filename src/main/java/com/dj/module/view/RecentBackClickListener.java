package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

final class RecentBackClickListener implements View.OnClickListener
{

	RecentBackClickListener(RecentPlayView paramRecentPlayView)
	{
		this.owner = paramRecentPlayView;
	}

	public final void onClick(View paramView)
	{
		((MainActivity) owner.hostContext).handleBack();
	}

	final RecentPlayView owner;
}
