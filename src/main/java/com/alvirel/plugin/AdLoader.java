/*
 * Starts an AdLoadTask on a new thread as soon as it is constructed, and provides the static
 * filter and sort helpers that the task uses. filterAds keeps promoted apps that are neither
 * installed nor already recorded as installed, subject to network and carrier rules. sortByOrder
 * then orders them by ts_order, highest first.
 */
package com.alvirel.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoader {
	/**
	 * Assigned before the thread starts, and read by AdLoadTask on that thread.
	 */
	public Context context;
	Runnable task = new AdLoadTask(this);
	public AdLoader(Context context){
		this.context = context;
		// The thread starts inside the constructor, so construction returns before loading
		// finishes.
		new Thread(task).start();
	}
	
	/**
	 * Returns true only when the package manager finds the package; NameNotFoundException means
	 * false.
	 */
	private static boolean isInstalled(Context context,String packagename){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(packageInfo == null){
			return false;
		}
		return true;
	}
	
	// bubble sort, highest ts_order first
	public static void sortByOrder(JSONArray array){
		int len = array.length();
		// Equal orders never swap, so ties keep their order. For example, [1,4,4] becomes [4,1,4]
		// and then [4,4,1] in the first pass, and the second pass changes nothing.
		for(int i = 0; i < len-1; i++){
			for(int j = 0; j < len-1-i; j++){
				try {
					JSONObject obj0 = array.getJSONObject(j);
					JSONObject obj1 = array.getJSONObject(j+1);
					if(obj0.getInt("ts_order") < obj1.getInt("ts_order")){
						array.put(j, obj1);
						array.put(j+1, obj0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static JSONArray filterAds(JSONArray array,Context context,int net,String sim){
		JSONArray ret = new JSONArray();
		int length = array.length();
		
		SharedPreferences sp = context.getSharedPreferences("INSTALL_APP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		for(int i = 0; i < length; i++){
			try {
				JSONObject obj = array.getJSONObject(i);
				String fname = obj.getString("file_name");
				String nettype = obj.getString("soft_nettype");
				String comtype = obj.getString("soft_comtype");
				
				// Installed packages are recorded in INSTALL_APP and excluded now and on later
				// runs.
				if(isInstalled(context,fname)){
					editor.putString(fname, "installed");
				}else if(sp.getString(fname, "") == ""){
					// "1" requires net == 1 (TYPE_WIFI), "0" allows any network, and any other
					// value drops the ad.
					if(nettype.equals("1")){
						if(net == 1){
							// The literal ["1","2","3"] accepts any carrier. Otherwise the carrier
							// id must appear somewhere in the raw text.
							if(comtype.equals("[\"1\",\"2\",\"3\"]")){
								ret.put(obj);
							}else if(comtype.contains(sim)){
								ret.put(obj);
							}
						}
					}else if(nettype.equals("0")){
						if(comtype.equals("[\"1\",\"2\",\"3\"]")){
							ret.put(obj);
						}else if(comtype.contains(sim)){
							ret.put(obj);
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// All records are written in one commit after the loop.
		editor.commit();
		return ret;
	}
	
}
