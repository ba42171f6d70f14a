/*
 * Shows a dialog on the current activity about the membership level: VIP users get one of two
 * texts, depending on whether tone quality is 2, and other users get an upgrade prompt.
 */
package com.dj.act.app;

import com.dj.view.window.MessageDialog;

final class VipHintRunnable implements Runnable {

	private final MusicApplication app;

	VipHintRunnable(MusicApplication musicapplication) {
		this.app = musicapplication;
	}

	@Override
	public final void run() {
		final MessageDialog dialog = new MessageDialog(this.app.currentActivity);
		String msg = "";
		if (this.app.isVip()) {
			dialog.setTitleText("VIP会员");
			if (this.app.getLocalMusic().getToneQuality() == 2) {
				msg = "尊贵的VIP会员，您将享受VIP下载专用通道，您当前的音质选择是[高清版]。";
			} else {
				msg = "尊贵的VIP会员，您将享受VIP下载专用通道，您当前的音质选择是[流畅版]，您可以到设置里选择[高清版]。";
			}
		} else {
			dialog.setTitleText("普通会员");
			msg = "尊敬的用户，升级VIP会员可以在设置里选择[高清版]进行试听和下载，还可以使用VIP专用下载通道，下载更快更稳定。";
		}
		dialog.addMessage(msg);
		dialog.show();
	}
}
