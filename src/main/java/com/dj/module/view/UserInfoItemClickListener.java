/*
 * Toggles the open row of the message list. Tapping the open row closes it; tapping another row
 * opens it and, if that message has status 1, marks it 0 locally and sends a MODE_ACTION request
 * with its id. The adapter is refreshed unless its data is not a List.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.bean.SmsItem;

import java.util.List;

final class UserInfoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    UserInfoItemClickListener(UserInfoView userinfoview) {
        owner = userinfoview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (owner.initView().getLastPos() == i) {
        	owner.initView().setLastPos(-1);
        } else {
        	owner.initView().setLastPos(i);
            Object obj = owner.initView().getData();
            if (obj == null || !(obj instanceof List)) {
                return;
            }
            SmsItem item = (SmsItem)((List)obj).get(i);
            if (item != null && item.getStatus() == 1) {
                int j = item.getId();
                // The status changes before the request is sent, so the refreshed list shows the
                // new state at once whatever the request returns.
                item.setStatus(0);
                new UserInfoLoadTask(owner, UserInfoView.MODE_ACTION, j, owner.activity, owner.getCurrentListView()).execute();
            }
        }
        owner.initView().notifyDataSetChanged();
    }

    final UserInfoView owner;
}
