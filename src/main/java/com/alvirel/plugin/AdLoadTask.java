/*
 * Fetches the promoted-app list on a background thread the same way AdFetchTask does. Instead of
 * posting a notification, it stores the chosen entry's texts, icon path and view and download URLs
 * in the LAST_AD preferences. When offline or when nothing passes the filter, LAST_AD is cleared;
 * when the status is not "1" or the JSON is malformed, it is left as it was. Selection uses
 * AdLoader's filter and its descending ts_order sort, and it advances the same cached index entry
 * that the notification path uses.
 */
package com.alvirel.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdLoadTask implements Runnable{
	/**
	 * Supplies the context. AdLoader starts this task from its constructor.
	 */
	final AdLoader loader;
	AdLoadTask(AdLoader loader){
		this.loader = loader;
	}
	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		
		ConnectivityManager connManager = 
				(ConnectivityManager) loader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if(info != null && info.isAvailable()){
			// Read before the refresh below overwrites the same entry, so the comparison is old
			// against new.
			final String lastData_time = PluginUtils.readCache("APPLIST", "data_time");
			String newData_time_url = "http://ads.example/index.php/index/tstime.html?appid="+PluginUtils.appId;
			PluginUtils.downloadToCache(newData_time_url,"APPLIST","data_time",true);
			String newData_time = PluginUtils.readCache("APPLIST", "data_time");
			if(!lastData_time.equals(newData_time) || 
			   !PluginUtils.cacheFileExists("APPLIST", "ad_list")){
				PluginUtils.downloadToCache("http://ads.example/index.php/index/tsadlist.html?appid="+PluginUtils.appId,
						"APPLIST","ad_list",true);
			}

			// Passed to filterAds, where 1 (TYPE_WIFI) unlocks ads marked as Wi-Fi only.
			int type = info.getType();
			String sim = PluginUtils.getCarrierId(loader.context);
			Context context = loader.context;
			String response = PluginUtils.readCache("APPLIST", "ad_list");

			try {
				JSONObject json = new JSONObject(response);
				if(json.getString("status").equals("1")){
					String index_string = PluginUtils.readCache("APPLIST", "index");
					// An empty cache entry starts the rotation at 0.
					int index = !index_string.equals("") ? Integer.parseInt(index_string) : 0;
					JSONArray filterDatas = AdLoader.filterAds(json.getJSONArray("data"), context, type, sim);
					if(filterDatas.length() == 0){
						// nothing to offer: forget the previously stored ad
						context.getSharedPreferences("LAST_AD", Context.MODE_PRIVATE).edit().clear().commit();
					}else{
						AdLoader.sortByOrder(filterDatas);
						// For example, a stored 4 with 4 candidates picks entry 0 and stores 1, so
						// the next run picks the second entry.
						index = index%(filterDatas.length());
						PluginUtils.writeCache(""+(index+1), "APPLIST", "index");
						
						JSONObject obj = filterDatas.getJSONObject(index);
						String soft_title = obj.getString("soft_title");
						String version = obj.getString("soft_bate");
						String subtitle = obj.getString("soft_subtitle");
						String content = obj.getString("soft_content");
						String id = obj.getString("id");
						String icoUrl = obj.getString("soft_ico");
						
						// The substring keeps the leading slash, so ".../x.png" becomes
						// "/x.png.dat", and icoPath uses the same name for readers.
						String iconFile = icoUrl.substring(icoUrl.lastIndexOf("/"))+".dat";
						PluginUtils.downloadToCache(icoUrl, "APPPIC", iconFile, false);
						String icoPath = PluginUtils.CACHE_DIR+"/APPPIC/"+iconFile;
						
						// All fields are written in one commit, and the same keys are overwritten
						// each time, so readers see one ad's values.
						SharedPreferences.Editor editor = context.getSharedPreferences("LAST_AD", Context.MODE_PRIVATE).edit();
						editor.putString("soft_title", soft_title);
						editor.putString("version", version);
						editor.putString("soft_subtitle", subtitle);
						editor.putString("content", content);
						editor.putString("icon", icoPath);
						editor.putString("url",
								"http://ads.example/index.php/index/tsappview.html?appid="+PluginUtils.appId+"&adid="+id);
						editor.putString("download_url",
								"http://ads.example/index.php/index/appdown.html?appid="+PluginUtils.appId+"&adid="+id);
						editor.commit();
					}
				}
			} catch (JSONException e) {
				// On malformed JSON, the previous LAST_AD contents are kept.
				e.printStackTrace();
			}
		}else{
			// Offline, the stored ad is dropped rather than left stale.
			SharedPreferences sp = loader.context.getSharedPreferences("LAST_AD", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear().commit();
		}
	}
	
}
