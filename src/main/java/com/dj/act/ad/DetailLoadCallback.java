/*
 * Relays detail request events to the activity handler as codes: start sends 2, a failure or null
 * body sends 1, and a parsed body sends 0. appInfo is replaced before code 0 is sent, so the
 * refresh reads the new data.
 */
package com.dj.act.ad;

import com.dj.ad.parse.AppXmlParser;
import com.weijia.net.http.callback.AppStateListener;

final class DetailLoadCallback implements AppStateListener {
	final AppDetailActivity activity;

	DetailLoadCallback(AppDetailActivity appdetailactivity) {
		activity = appdetailactivity;
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onSuccess(byte[] bytes) {
		if(bytes!=null) {
			// new String(bytes) decodes with the platform default charset. The existing appInfo is
			// passed to the parser along with the text.
			activity.appInfo = AppXmlParser.parseApp(new String(bytes), activity.appInfo);
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void onStart() {
		activity.handler.sendEmptyMessage(2);
	}
}
