/*
 * Calls buyVip with page in the background while the progress dialog is shown, then acts on the
 * result code.
 */
package com.dj.act;

import com.dj.remote.VipPurchaseRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class UserInfoLoadTask extends BaseTask {
	final UserCenter userCenter;
	private final VipPurchaseRequest loader;
	private final int page;
	
	UserInfoLoadTask(UserCenter userCenter, VipPurchaseRequest req, int page) {
		super();
		this.userCenter = userCenter;
		this.loader = req;
		this.page = page;
	}
	
	@Override
	protected final String runInBackground(String... params) {
		loader.buyVip(userCenter, page);
		return null;
	}
	
	@Override
	protected final void onResult(String result) {
		super.onResult(result);
		if (userCenter.dialog.isShowing())
			userCenter.dialog.dismiss();
		// Code 100000 runs infoCallback. Code 100501 reports a cost of page times vipPoints, so
		// page 3 at 10 points shows 30, and is skipped when vipPoints is not positive. Other codes
		// only close the dialog.
		switch (loader.result.code) {
			case 100000:{
				if (userCenter.infoCallback != null)
					userCenter.infoCallback.onComplete();
				break;
			}
			case 100501:{
				if (loader.vipPoints > 0)
					UserCenter.showNotEnoughCoins(userCenter, page, page * loader.vipPoints);
				break;
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (userCenter.dialog == null) {
			userCenter.dialog = new ProgressDialog2(userCenter);
		}
		if (userCenter.dialog.isShowing()) {
			userCenter.dialog.dismiss();
		}
		userCenter.dialog.show();
	}
}
