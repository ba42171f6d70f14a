/*
 * Receives its own alarm broadcast or the boot-completed broadcast, then on a background thread
 * fetches a list of promoted apps and shows one of them as a custom notification. scheduleAd arms
 * a one-shot RTC_WAKEUP alarm for the same action. AdFetchTask calls scheduleAd again after each
 * run, so the cycle repeats at the interval returned by PluginUtils.getNextTime. handleAdResponse
 * filters the candidates, sorts them by ts_order descending and rotates through them with an index
 * kept in the cache, so successive runs show different entries. The context and intervalMillis
 * fields are shared with AdFetchTask and are set in onReceive before its thread starts.
 */
package com.alvirel.plugin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADreceiver extends BroadcastReceiver{
	/**
	 * Defaults to one day, 1000*60*60*24 = 86,400,000 ms. onReceive overwrites it before any
	 * reschedule.
	 */
	long intervalMillis = 1000*60*60*24;
	/**
	 * Set in onReceive. handleAdResponse and AdFetchTask both read it, so they only work after a
	 * broadcast has arrived.
	 */
	Context context;
	/**
	 * Created once per receiver instance; it reads this receiver's fields when it runs.
	 */
	Runnable adTask = new AdFetchTask(this);
	
	/**
	 * Does nothing when push is disabled. Cancelling the matching PendingIntent before set
	 * replaces any earlier alarm made here. For example, millis = 3,600,000 fires about an hour
	 * from now and wakes the device.
	 */
	public static void scheduleAd(Context context, long millis){
		if(!PluginUtils.isPushEnabled(context)) return;
		AlarmManager alarmManager =  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The package extra and setPackage keep the broadcast inside this app, and onReceive
		// checks the extra again.
		Intent i = new Intent("com.alvirel.receiver.new");
		i.putExtra("package", context.getPackageName());
		i.setPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+millis, pendingIntent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// The boot broadcast restarts the cycle, since AlarmManager alarms do not survive a
		// reboot.
		if(action.equals("com.alvirel.receiver.new") || action.equals("android.intent.action.BOOT_COMPLETED"))
		{
			if(action.equals("com.alvirel.receiver.new")){
				String packageName = intent.getStringExtra("package");
				// A missing package extra is accepted; only a mismatching one is ignored.
				if(packageName != null){
					if(!packageName.equals(context.getPackageName())){
						return;
					}
				}
			}
			
			this.context = context;
			// The interval and the app id are loaded here, before the worker thread reads them.
			intervalMillis = PluginUtils.getNextTime(context);
			
			PluginUtils.loadAppId(context);
			
			// Network and file work run on a separate thread because onReceive runs on the main
			// thread.
			new Thread(adTask).start();
		}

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
	private static void sortByOrder(JSONArray array){
		int len = array.length();
		// Each outer pass moves the smallest remaining ts_order to the end of the unsorted part.
		// For example, [2,5,3] becomes [5,2,3] and then [5,3,2] in the first pass. Equal orders
		// are not swapped, so tied entries keep their order.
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
	
	/**
	 * Keeps each ad whose package is neither installed nor already recorded, and that passes the
	 * network and carrier rules. As a side effect, installed packages are recorded in INSTALL_APP.
	 */
	private JSONArray filterAds(JSONArray array,Context context,int net,String sim){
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
				
				if(isInstalled(this.context,fname)){
					// Once recorded, the package is excluded on later runs as well, since nothing
					// here removes the record.
					editor.putString(fname, "installed");
				}else if(sp.getString(fname, "") == ""){
					// nettype "1" requires net == 1 (ConnectivityManager.TYPE_WIFI), nettype "0"
					// allows any network, and any other value drops the ad.
					if(nettype.equals("1")){
						if(net == 1){
							// The exact text ["1","2","3"] accepts every carrier. Otherwise the
							// carrier id is matched as a substring of the raw JSON text, so sim
							// "2" matches ["2","3"].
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
				// A malformed entry is skipped, and the remaining entries are still examined.
				e.printStackTrace();
			}
		}
		// All install records are written in one commit after the loop.
		editor.commit();
		return ret;
	}
	
	public final void handleAdResponse(String response,int net,String sim){
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			// Any status other than "1" returns without touching the index or the notification.
			if(status.equals("1")){
				String index_string = PluginUtils.readCache("APPLIST", "index");
				int index = 0;
				// An absent cache entry reads as empty, which starts the rotation at 0.
				if(!index_string.equals("")){
					index = Integer.parseInt(index_string);
				}
				
				JSONArray datas = json.getJSONArray("data");
				JSONArray filterDatas = filterAds(datas,context,net,sim);
				// With no candidates, the stored index is left unchanged and no notification is
				// posted.
				if(filterDatas.length() == 0)return;
				sortByOrder(filterDatas);
				// Wraps the stored index to the current list length. For example, a stored 7 with
				// 3 candidates picks entry 1 and stores 2 for the next run.
				index = index%(filterDatas.length());
				
				PluginUtils.writeCache(""+(index+1), "APPLIST", "index");
				
				JSONObject obj = filterDatas.getJSONObject(index);
				String soft_title = obj.getString("soft_title");
				String subtitle = obj.getString("soft_subtitle");
				String id = obj.getString("id");
				String icoUrl = obj.getString("soft_ico");
				
				// The substring keeps the leading slash, so ".../b.png" becomes the cache name
				// "/b.png.dat"; icoPath is built from the same name.
				String baseUrl = icoUrl.substring(icoUrl.lastIndexOf("/"));
				String iconFile = baseUrl+".dat";
				PluginUtils.downloadToCache(icoUrl, "APPPIC", iconFile, false);
				String icoPath = PluginUtils.CACHE_DIR+"/APPPIC/"+iconFile;

				// The view URL opens when the notification body is tapped. The download URL is
				// bound to the layout's download view.
				String appurl = "http://ads.example/index.php/index/tsappview.html?appid="+PluginUtils.appId+"&adid="+id;
				String downloadurl = "http://ads.example/index.php/index/appdown.html?adid="+id+"&appid="+PluginUtils.appId;
				Context context = this.context;
				if(PluginUtils.isPushEnabled(context)){
					NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(android.R.drawable.btn_plus,"通知",System.currentTimeMillis());
					Intent intent1 = new Intent();
					Intent intent2 = new Intent();
					// Browser packages are tried in a fixed order, and the first installed one is
					// targeted explicitly. If none is installed, the intents stay implicit
					// ACTION_VIEW intents that the system resolves.
					if(isInstalled(context,"com.tencent.mtt")){
						intent1.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
						intent2.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
					}else if(isInstalled(context,"com.tencent.padbrowser")){
						intent1.setClassName("com.tencent.padbrowser", "com.tencent.padbrowser.MainActivity");
						intent2.setClassName("com.tencent.padbrowser", "com.tencent.padbrowser.MainActivity");
					}else if(isInstalled(context,"com.UCMobile")){
						intent1.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
						intent2.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
					}else if(isInstalled(context,"com.qihoo.browser")){
						intent1.setClassName("com.qihoo.browser", "com.qihoo.browser.BrowserActivity");
						intent2.setClassName("com.qihoo.browser", "com.qihoo.browser.BrowserActivity");
					}else if(isInstalled(context,"com.baidu.browser.apps")){
						intent1.setClassName("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
						intent2.setClassName("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
					}
					
					intent1.setAction(Intent.ACTION_VIEW);
					intent2.setAction(Intent.ACTION_VIEW);
					intent1.setData(Uri.parse(appurl));
					intent2.setData(Uri.parse(downloadurl));
					// Both PendingIntents use request code 0 but stay distinct, because their data
					// URIs differ and Intent.filterEquals compares data.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent1, 0);
					PendingIntent downloadIntent = PendingIntent.getActivity(context, 0, intent2, 0);
					notification.flags = Notification.FLAG_NO_CLEAR;
            
					// Layout and view ids are resolved by name from the host app's resources, so
					// the host must ship an adview layout with icon, title, sub_title and download
					// views. A name that is not found yields 0.
					int adviewcode = context.getResources().getIdentifier("adview", "layout", context.getPackageName());
					int icoid = context.getResources().getIdentifier("icon", "id", context.getPackageName());
					int titleid = context.getResources().getIdentifier("title", "id", context.getPackageName());
					int subid = context.getResources().getIdentifier("sub_title", "id", context.getPackageName());
					int downloadid = context.getResources().getIdentifier("download", "id", context.getPackageName());
					
					File icoFile = new File(icoPath);
					RemoteViews rv = new RemoteViews(context.getPackageName(),adviewcode);
			            
			        // If the icon download produced no file, the notification is shown without an
			        // icon bitmap.
			        if (icoFile.exists()) {
			            Bitmap icon = BitmapFactory.decodeFile(icoFile.getAbsolutePath());
			            rv.setImageViewBitmap(icoid, icon);
			        }
			        
			        rv.setTextViewText(titleid, soft_title);
			        rv.setTextViewText(subid, subtitle);
			        rv.setOnClickPendingIntent(downloadid, downloadIntent);
	    
					notification.contentView = rv;
	    
					// Plain assignment leaves FLAG_AUTO_CANCEL as the only flag, so tapping
					// dismisses the notification.
					notification.flags =  Notification.FLAG_AUTO_CANCEL;
					notification.contentIntent = contentIntent;
					notification.icon = android.R.drawable.btn_plus;
	    
					// Notification id 0 makes each new ad replace the previous one instead of
					// stacking.
					mNM.notify(0, notification); 
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing field ends this run early, and AdFetchTask still
			// schedules the next alarm afterwards.
			e.printStackTrace();
		}
	}
}
