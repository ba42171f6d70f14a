/*
 * Passes a click on the title bar's back button to the host activity's back handling, but only
 * when that host is a UserCenter; otherwise the click does nothing.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.UserCenter;

final class BackClickListener implements android.view.View.OnClickListener {
    BackClickListener(UserInfoView userinfoview) {
        owner = userinfoview;
    }

    @Override
    public final void onClick(View view) {
        if (owner.hostContext instanceof UserCenter)
			((UserCenter)owner.hostContext).onBackPressed();
    }

    final UserInfoView owner;
}
