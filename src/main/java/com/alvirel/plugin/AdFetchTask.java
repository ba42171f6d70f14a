/*
 * Runs one ADreceiver cycle in the background. When a network is available, it refreshes the
 * cached ad list only if the server's data timestamp changed or no list is cached yet. It then
 * passes the cached list, the network type and the carrier id to handleAdResponse. With or without
 * a network, it ends by scheduling the next alarm at the receiver's interval, which keeps the
 * cycle alive.
 */
package com.alvirel.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class AdFetchTask implements Runnable{
	final ADreceiver receiver;
	AdFetchTask(ADreceiver receiver){
		this.receiver = receiver;
	}
	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		ConnectivityManager connManager = 
				(ConnectivityManager) receiver.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if(info != null && info.isAvailable()){
			// Must be read before the download below overwrites the same cache entry, so that old
			// and new timestamps can be compared.
			final String lastData_time = PluginUtils.readCache("APPLIST", "data_time");
			String newData_time_url = "http://ads.example/index.php/index/tstime.html?appid="+PluginUtils.appId;
			PluginUtils.downloadToCache(newData_time_url,"APPLIST","data_time",true);
			String newData_time = PluginUtils.readCache("APPLIST", "data_time");
			if(!lastData_time.equals(newData_time) || 
			   !PluginUtils.cacheFileExists("APPLIST", "ad_list")){
				PluginUtils.downloadToCache("http://ads.example/index.php/index/tsadlist.html?appid="+PluginUtils.appId,
						"APPLIST","ad_list",true);
			}

			int type = info.getType();
			String sim = PluginUtils.getCarrierId(receiver.context);
			
			receiver.handleAdResponse(PluginUtils.readCache("APPLIST", "ad_list"),type,sim);
		}else{
			// An offline run only stores "yes" under isPush before rescheduling.
			PluginUtils.writeCache("yes","APPLIST","isPush");
		}
		System.out.println("next time "+receiver.intervalMillis);
		ADreceiver.scheduleAd(receiver.context, receiver.intervalMillis);		
	}
	
}
