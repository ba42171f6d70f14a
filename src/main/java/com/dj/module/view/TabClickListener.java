/*
 * Starts a message load for the current page against the current list view: page 0 uses
 * MODE_REFRESH and page 1 uses MODE_PAGE. Any other page number does nothing.
 */
package com.dj.module.view;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {

	 TabClickListener(UserInfoView userinfoview) {
        owner = userinfoview;
    }
    @Override
    public final void onClick(View view) {
        switch (owner.currentPage) {
			case 0:{
				new UserInfoLoadTask(owner, UserInfoView.MODE_REFRESH, -1, owner.activity, owner.getCurrentListView()).execute();
				break;
			}
			case 1:{
				new UserInfoLoadTask(owner, UserInfoView.MODE_PAGE, -1, owner.activity, owner.getCurrentListView()).execute();
				break;
			}
			default:
				break;
		}
    }

    final UserInfoView owner;
}
