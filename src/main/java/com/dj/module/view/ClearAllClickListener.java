/*
 * Clicking the clear-record footer first asks for confirmation in a two-button MessageDialog.
 * ClearConfirmListener receives the press and does the clearing.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

final class ClearAllClickListener implements View.OnClickListener
{

	ClearAllClickListener(RecentPlayView recentPlayView)
	{
		this.owner = recentPlayView;
	}

	public final void onClick(View view)
	{
		MessageDialog messageDialog = new MessageDialog(this.owner.getContext());
		messageDialog.setTitleText("全部清空");
		messageDialog.addMessage("确定清空?");
		String[] strings = new String[2];
		strings[0] = "确定";
		strings[1] = "取消";
		// The first label is button index 0, which is the only index ClearConfirmListener acts on.
		DialogCallback confirmListener = new ClearConfirmListener(this, messageDialog);
		messageDialog.setButtons(strings, confirmListener);
		messageDialog.show();
	}

	final RecentPlayView owner;
}
