/*
 * After user info reloads, sets the VIP item label from the account's VIP status, then refreshes
 * the user center views.
 */
package com.dj.act;

import com.dj.act.app.MusicApplication;
import com.dj.util.SimpleCallback;

final class VipCallbackImpl implements SimpleCallback {
	final UserCenter activity;
	
	VipCallbackImpl(UserCenter activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		if (MusicApplication.getInstance().getAccountManager().isVip())
			activity.setVipItemText("VIP到期时间");
		else {
			activity.setVipItemText("升级VIP");
		}
		activity.refreshViews();
	}
}
