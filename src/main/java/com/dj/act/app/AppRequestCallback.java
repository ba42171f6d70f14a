/*
 * Handles the server response for a page of one list type: it parses the bytes as XML into items,
 * appends them to the manager's list for that type and advances that type's static offset. It then
 * clears the loading flag and sends the manager's handler message 0 with arg1 set to the type and
 * obj set to true on success, or false on failure. A network error only sends message 1 and leaves
 * the loading flag unchanged.
 */
package com.dj.act.app;

import android.os.Message;

import com.dj.ad.parse.AppXmlParser;
import com.dj.util.LogUtil;
import com.weijia.net.http.callback.AppStateListener;

import java.util.ArrayList;

final class AppRequestCallback implements AppStateListener {
	
	private final AppListManager owner;
	private int type = -1;
	
	@Override
	public final void onNetworkError() {
		if (owner.handler != null) {
			owner.handler.obtainMessage(1)
					.sendToTarget();
		}
	}

	public AppRequestCallback(AppListManager ialistmanager, int which) {
		this.owner = ialistmanager;
		type = which;
	}

	@Override
	public final void onSuccess(byte[] content) {
		// Null content appends nothing, yet it still clears the flag and reports obj true.
		if(content != null){
			ArrayList list = null;
			String xml = new String(content);
			LogUtil.log(
					getClass().getSimpleName(),
					"<<<本次请求获得回应：" + xml);
			list = AppXmlParser.parseAppList(xml, type);
			if(list != null){
				if(type == 2){
					owner.appList.addAll(list);
					AppListManager.appOffset += list.size();
				}else if(type == 1){
					owner.gameList.addAll(list);
					AppListManager.gameOffset += list.size();
				}else if(type == 4){
					owner.bannerList.addAll(list);
					AppListManager.bannerOffset += list.size();
					// Passes the whole list's size, so images are checked for earlier banners as
					// well as the new ones.
					owner.loadBannerImages(owner.bannerList.size());
				}else if(type == 0){
					owner.recommendList.addAll(list);
					AppListManager.recommendOffset += list.size();
				}
				LogUtil.log(
						getClass().getSimpleName(),
						"<<<本次请求加入应用个数：" + list.size());
			}
		}
		owner.setLoading(type, false);
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage(0);
			msg.arg1 = type;
			msg.obj = true;
			msg.sendToTarget();
		}
	}

	@Override
	public final void onFailure() {
		owner.setLoading(type, false);
		if (owner.handler != null) {
			android.os.Message msg = owner.handler.obtainMessage(0);
			msg.arg1 = type;
			msg.obj = false;
			msg.sendToTarget();
		}
	}
}
