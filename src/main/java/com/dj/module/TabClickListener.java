/*
 * Handles tab bar taps for MusicPanel. Tab 0 refreshes the local playlist adapter before
 * switching. Tab 1 refreshes network info and warns about a cmwap access point when the prompt is
 * still enabled. Every tap then hides the keyboard and passes its position to
 * MusicPanel.switchPage.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.MessageDialog;
import com.frame.download.HttpRequest;

final class TabClickListener implements AdapterView.OnItemClickListener {
	final MusicPanel outer;

	TabClickListener(MusicPanel panel) {
		outer = panel;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
		case 1:
			if (position == 0) {
				if (outer.localPage != null) {
					outer.localPage.refreshAdapter();
				}
			}
			if (position == 1) {
				HttpRequest httpRequest = new HttpRequest();
				httpRequest.refreshNetworkInfo(MusicApplication.getInstance()
						.getCurrentActivity());
				// The warning shows only when the refreshed network reports cmwap and the stored
				// quit-prompt flag is still set. WifiDialogCallback can clear that flag through
				// the dialog's checkbox.
				if (httpRequest.isCmwap()
						&& MusicApplication.getInstance().getLocalMusic()
								.isQuitPrompt()) {
					MessageDialog dialog = new MessageDialog(
							MusicApplication.getInstance()
									.getCurrentActivity());
					dialog.setTitleText("网络提示");
					dialog
							.addMessage("您的网络接入点是cmwap，出现“播放错误”或无法下载3M以上文件，请切换至cmnet");
					dialog.addCheckBox("下次不再提示", false, null);
					dialog.setButtons(
							new String[] { "设置", "取消" }, new WifiDialogCallback(outer,
									dialog));
					dialog.show();
				}
			}
			break;
		}
		// 强制隐藏搜索键盘
		if (MainActivity.instance != null) {
			MainActivity.instance.hideKeyboard();
		}
		
		MusicPanel.switchPage(outer, position);
	}
}
