/*
 * When clicked, opens a PlaylistEditView inside an AdDialogWindow on the application's current
 * activity. The edit panel is bound to the owning RecentPlayView's current list, with that view
 * passed as well.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.BaseWindow;

final class AdClickListener implements View.OnClickListener
{

	AdClickListener(RecentPlayView recentPlayView)
	{
		this.owner = recentPlayView;
	}

	public final void onClick(View view)
	{
		PlaylistEditView editPanel = new PlaylistEditView(this.owner.getContext());
		editPanel.bindSongSource(this.owner.currentList, this.owner);
		BaseWindow window = new AdDialogWindow(this, MusicApplication.getInstance().getCurrentActivity());
		window.setContent(editPanel);
		window.show();
	}

	final RecentPlayView owner;
}
