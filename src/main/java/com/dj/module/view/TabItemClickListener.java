/*
 * Switches the user-info view to tab 0 or 1. Only when that page's adapter is still empty does it
 * clear the open row, refresh and start a load, passing the tab index as the load mode.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class TabItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    TabItemClickListener(UserInfoView userinfoview) {
        owner = userinfoview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i == 0) {
            owner.showPage(0);
        }
        if (i == 1) {
            owner.showPage(1);
        }
        
        if (owner.initView().getCount() == 0) {
        	owner.initView().setLastPos(-1);
        	owner.initView().notifyDataSetChanged();
	        new UserInfoLoadTask(owner, i, -1, owner.activity, owner.getCurrentListView()).execute();
        }
    }

    final UserInfoView owner;
}
