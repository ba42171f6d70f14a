/*
 * Background thread that posts a form body with the user name, num fixed at 0 and the ad id to the
 * points URL, logging the body first and printing any failure.
 */
package com.dj.util;

import com.dj.config.ApiEndpoints;

final class AddCoinThread extends Thread {
	private final String username;
	private final String adId;

	AddCoinThread(String username, String adId) {
		this.username = username;
		this.adId = adId;
	}

	@Override
	public final void run() {
		String parameter = "username=" + username + "&num=0&adid=" + adId;
		LogUtil.log(getClass().getSimpleName(), "增加金币：" + parameter);
		String url = ApiEndpoints.addPointsUrl();
		try {
			HttpUtil.post(url, parameter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
