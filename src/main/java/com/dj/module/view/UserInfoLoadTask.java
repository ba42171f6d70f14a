/*
 * Loads messages for the user-info view in the background. Mode -1 reloads the current adapter
 * directly; any other mode goes to MessageListRequest.loadMessages with the page info and
 * argument, which is a message id for MODE_ACTION. Afterwards, a MODE_ACTION result with code
 * 0x186a0 removes that message from the notification list, and other modes may report the last
 * page and clear the open row.
 */
package com.dj.module.view;

import android.app.Activity;

import com.dj.adapter.SongListAdapter;
import com.dj.notification.NotificationService;
import com.dj.remote.MessageListRequest;
import com.frame.base.GyTask;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;

final class UserInfoLoadTask extends GyTask {
	public UserInfoLoadTask(UserInfoView userinfoview, int i, int j, Activity activity, ListViewWithLoadMore listviewwithloadmore) {
        super(activity, listviewwithloadmore, false, false);
        owner = userinfoview;
        mode = i;
        argument = j;
    }
    @Override
    protected final String runInBackground(String... as) {
    	if (mode == -1) {
    		if(owner.initView()!= null)
    			owner.initView().loadData();
		} else {
			SongListAdapter songlistadapter = (SongListAdapter)listView.getAdapter();
			// an empty list starts again from the first page
			if (songlistadapter == null || songlistadapter != null && songlistadapter.getCount() == 0) {
				pageInfo = new PageInfo();
			}
				
			// loader is a base-class field that onResult casts back, so it must hold a
			// MessageListRequest whenever mode is MODE_ACTION.
			loader = new MessageListRequest();
			((MessageListRequest)loader).loadMessages(activity, resolvePageInfo(), mode, argument);
		}
        return null;
    }
    @Override
    protected final void onResult(String s) {
        super.onResult(s);
        if (mode == UserInfoView.MODE_ACTION) {
            if (((MessageListRequest)loader).result.code == 0x186a0) {
                NotificationService.removeSmsById(owner.getDisplayedChild(), argument);
            } else {
                int i = ((MessageListRequest)loader).result.code;
            }
        } else {
            // A page number above 1 with no further pages means paging went past the end, so a
            // toast is shown; a first-page load never shows it.
            if (resolvePageInfo().getPageNo() > 1 && !resolvePageInfo().canLoadMore())
                ToastHelper.showToast(context, "\u5DF2\u52A0\u8F7D\u5230\u6700\u540E\u4E00\u9875");
            owner.initView().setLastPos(-1);
            owner.initView().notifyDataSetChanged();
        }
    }
    
    final UserInfoView owner;
	private int mode;
	private int argument;
}
