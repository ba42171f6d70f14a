/*
 * When the list has changed, downloads the game list, reloads it and fetches the resource named by
 * each entry's "icon" value. An unchanged list or a null load does nothing.
 */
package com.dj.act;

import java.util.List;
import java.util.Map;

final class LoadIconsRunnable implements Runnable {
	final MainActivity activity;
	
	LoadIconsRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        if (activity.isListChanged()) {
        	activity.downloadGameList();
        	List<Map<String, Object>> list = activity.loadGameList();
        	if (list != null) {
        		int len = list.size();
        		for (int i = 0; i < len; i++) {
        			Map<String, Object> map = list.get(i);
        			String path = (String) map.get("icon");
        			activity.downloadResource(path);
        		}
        	}
        }
	}
}
