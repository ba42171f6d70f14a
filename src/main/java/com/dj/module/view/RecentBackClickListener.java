/*
 * Back button handler for RecentPlayView's title bar. It casts the host context to MainActivity
 * without checking, so the view must be created with a MainActivity context.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

final class RecentBackClickListener implements View.OnClickListener
{

	RecentBackClickListener(RecentPlayView recentPlayView)
	{
		this.owner = recentPlayView;
	}

	public final void onClick(View view)
	{
		((MainActivity) owner.hostContext).handleBack();
	}

	final RecentPlayView owner;
}
