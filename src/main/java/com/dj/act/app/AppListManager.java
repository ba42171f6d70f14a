/*
 * Keeps the paged lists of apps, games, recommendations and banners fetched from the advert
 * server, and the installed package names used to filter them; type codes pick the list (0
 * recommend, 1 game, 2 app, 3 top, 4 banner). getList creates a list on first use and calls
 * loadPage, which sends a query with that type's static offset; AppRequestCallback then appends
 * the parsed items, advances the offset and clears the loading flag. Installed packages are merged
 * on PackageLoaderThread or in initPackageList, and getInstalledPackageList waits on loadLatch
 * until one of them finishes. Banners come from a disk cache through BannerLoadTask, and
 * loadBannerImages and saveBannerCache keep their image files and cache up to date.
 */
package com.dj.act.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.util.DateUtil;
import com.dj.util.LogUtil;
import com.frame.download.DownloadManager;
import com.frame.download.ObjectStore;
import com.weijia.net.http.HttpClient2;
import com.weijia.net.http.HttpRequest;
import com.weijia.net.http.callback.AppStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AppListManager {

	/**
	 * Paging offsets, one per list and shared by the whole process; AppRequestCallback adds each
	 * response's item count, and loadPage sends the value as the offset parameter.
	 */
	static int gameOffset;

	static int appOffset;

	static int bannerOffset;
	
	static int recommendOffset;

	private static AppListManager instance;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static AppListManager getInstance() {
		if (AppListManager.instance == null) {
			AppListManager.instance = new AppListManager();
		}
		return AppListManager.instance;
	}

	/**
	 * Loaded counters are set only through setLoadedCount and are compared with list sizes in
	 * isLoadComplete.
	 */
	private int appLoadedCount=0;

	private int gameLoadedCount =0;
	
	/**
	 * Loading flags stop loadPage from sending a second request for a type while one is still
	 * pending; only types 0, 1 and 2 have a flag.
	 */
	private boolean appLoading = false;
	
	private boolean gameLoading = false;
	
	private int bannerLoadedCount=0;
	
	private int topLoadedCount =0;
	
	private boolean recommendLoading = false;
	
	private int recommendLoadedCount =0;

	/**
	 * Filled by initPackageList with the cached package names plus every package installed now;
	 * getList drops banner entries whose package is in it.
	 */
	public ArrayList ignoredPackages;

	Handler handler;

	/**
	 * Cached package names merged with the packages installed now; it stays null until
	 * PackageLoaderThread runs, and while it is null getInstalledPackageList returns null.
	 */
	ArrayList installedPackages;

	ArrayList bannerList;

	ArrayList appList;

	ArrayList gameList;
	
	ArrayList recommendList;

	private ArrayList topList;

	/**
	 * Holds only the packages installed when the list was built, plus any added later through
	 * addInstalledPackage.
	 */
	ArrayList installedPackageNames;

	/**
	 * 软件内部市场标识
	 */
	private String channel;

	/**
	 * Reads a string meta-data entry from this app's manifest; if the package lookup throws
	 * NameNotFoundException the empty default is returned.
	 */
	public static String getMetaData(final Context context,
			final String name) {
		String value = "";
		try {
			final PackageManager pm = context.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(context
					.getPackageName(), PackageManager.GET_META_DATA);
			value = (String) ai.metaData.get(name);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		return value;
	}

	private AppListManager() {
	}

	/**
	 * Type codes other than 2, 1 and 0 are ignored, so banner and top loads never set a flag.
	 */
	void setLoading(int type, boolean is){
		if(type == 2){
			appLoading = is;
		}else if(type == 1){
			gameLoading = is;
		}else if(type == 0){
			recommendLoading = is;
		}
	}
	
	/**
	 * 异步加载广告图片存储在本地
	 */
	void loadBannerImages(final int size) {
		// The local file for each banner is the head-picture directory plus "-" plus the hash code
		// of the banner URL, so the same URL always maps to the same file. Every entry gets its
		// image path; only entries whose file is missing get a URL queued, and the other slots in
		// urls stay null.
		if (size > 0) {
			final int start = 0;
			int count = 0;
			int len = start+size;
			String[] urls = new String[len];
			String[] files = new String[len];
			// Example: with size 3 where the files for entries 0 and 2 exist, urls becomes [null,
			// url1, null] and count is 1, so a download is started.
			for (int i = start; i < len; i++) {
				files[i] = ApiEndpoints.headPicDir()
				+ "-" + ((AppInfo) bannerList.get(start + i)).getBanner().hashCode();
				if (files[i] != null) {
					final File file = new File(files[i]);
					if (file.exists()) {
						((AppInfo) bannerList.get(start + i)).setImagePath(files[i]);
					} else {
						((AppInfo) bannerList.get(start + i)).setImagePath(files[i]);
						urls[i] = ((AppInfo) bannerList.get(start + i)).getBanner();
						count++;
					}
				}
			}
			if(count > 0){
			
			// Downloading needs a current activity; without one, this call neither saves the cache
			// nor posts the delayed message.
			if(MusicApplication.getInstance().getCurrentActivity() != null){
				final DownloadManager manager = new DownloadManager(MusicApplication.
						getInstance().getCurrentActivity(), urls, files);
				manager.setListener(new BannerImageListener(this));
				manager.start();
			}
			}else{
				// Every image is already on disk, so the cache is saved now and message 0 reaches
				// MessageHandler after 10 seconds.
				saveBannerCache();
				if(timeoutHandler != null){
					timeoutHandler.sendEmptyMessageDelayed(0, 10000l);
				}
			}
		}
	}

	/**
	 * Stores today's day index so that BannerLoadTask can tell how old the cache is, then writes
	 * bannerList to the advert list file.
	 */
	final void saveBannerCache() {
		final SharedPreferences preferences = MusicApplication.getInstance().getSharedPreferences(
				"com.dj", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("key_last_update_time_advert", DateUtil.getDayIndex(System
				.currentTimeMillis()));
		editor.commit();
		ObjectStore.writeObject(bannerList, ApiEndpoints.advertListPath());
	}

	/**
	 * Linear search of the chosen list comparing getId with packageName; it returns the first
	 * match, and null for a null name, an unknown type or no match. The chosen list must already
	 * exist.
	 */
	public final AppInfo findApp(int type, final String packageName) {
		if (packageName == null) {
			return null;
		}
		if(type == 2){
			for (final Object item : appList) {
				final AppInfo app = (AppInfo) item;
				if (packageName.equals(app.getId())) {
					return app;
				}
			}
		}else if(type == 1){
			for (final Object item : gameList) {
				final AppInfo app = (AppInfo) item;
				if (packageName.equals(app.getId())) {
					return app;
				}
			}
		}else if(type == 3){
			for (final Object item : topList) {
				final AppInfo app = (AppInfo) item;
				if (packageName.equals(app.getId())) {
					return app;
				}
			}
		}else if(type == 0){
			for (final Object item : recommendList) {
				final AppInfo app = (AppInfo) item;
				if (packageName.equals(app.getId())) {
					return app;
				}
			}
		}else if(type == 4){
			for (final Object item : bannerList) {
				final AppInfo app = (AppInfo) item;
				if (packageName.equals(app.getId())) {
					return app;
				}
			}
		}
		return null;
	}

	public final void setLoadedCount(int which, int count) {
		if (which == 2) {
			appLoadedCount = count;
		} else if (which == 1) {
			gameLoadedCount = count;
		} else if (which == 3){
			topLoadedCount = count;
		} else if (which == 4){
			bannerLoadedCount = count;
		} else if(which == 0){
			recommendLoadedCount = count;
		}
	}

	/**
	 * Runs only while installedPackages is still null; it reads the channel used by getList's
	 * filter and merges the package lists on a new thread using the application context.
	 */
	public final void startLoadPackages(final Context context) {
		if (installedPackages == null) {
            final Context appContext = context.getApplicationContext();
            this.channel = getMetaData(appContext, "UMENG_CHANNEL");
			final PackageLoaderThread loaderThread = new PackageLoaderThread(this, appContext);
			loaderThread.start();
		}
	}

	/**
	 * Count of one, released once, by PackageLoaderThread or by initPackageList, after the package
	 * lists are filled.
	 */
	final CountDownLatch loadLatch = new CountDownLatch(1);
	
	/**
	 * Receives the delayed message 0 that is posted once banner images are cached.
	 */
	Handler timeoutHandler = new MessageHandler(this);

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Requests the details of one app by its id; the response goes straight to the caller's
	 * listener.
	 */
	public final void sendRequest(final AppInfo app, final AppStateListener listener){
		new HttpClient2();
		final HttpRequest request = HttpClient2.createRequest(ApiEndpoints.advertInfoUrl(app.getId()));
		LogUtil.log(getClass().getSimpleName(), new StringBuilder("<<<\u672c\u6b21\u8bf7\u6c42\u3010").append(app.getName()).append
    			("\u3011\uff0c\u8be6\u60c5,\u5730\u5740\uff1a").append(request.getUrl()).toString());
		HttpClient2.execute(request, listener);
	}

	/**
	 * True when the recorded count equals the list size; for example, 12 items with a count of 12
	 * gives true. An unknown type gives false.
	 */
	public final boolean isLoadComplete(int type){
		if(type == 2){
			return this.appLoadedCount == this.appList.size();
		}else if(type == 1){
			return this.gameLoadedCount == this.gameList.size();
		}else if(type == 3){
			return this.topLoadedCount == this.topList.size();
		}else if(type == 4){
			return this.bannerLoadedCount == this.bannerList.size();
		}else if(type == 0){
			return this.recommendLoadedCount == this.recommendList.size();
		}
		return false;
	}

	/**
	 * 记录安装过的应用
	 */
	public final boolean addInstalledPackage(final String packageName) {
		// Adds the name only when the merged list exists (this may wait on loadLatch) and does not
		// hold it yet. It goes into both lists so that getList stops hiding the package; a
		// duplicate or an unloaded list returns false.
		if (getInstalledPackageList() != null
				&& !getInstalledPackageList().contains(packageName)) {
			getInstalledPackageList().add(packageName);
			installedPackageNames.add(packageName);
			return true;
		}
		return false;
	}

	/**
	 * 获取已经安装过的应用包名
	 */
	public final ArrayList getInstalledPackageList() {
		// Null before startLoadPackages; otherwise it blocks until the lists are loaded. If the
		// wait is interrupted, the trace is printed and the list is returned anyway.
		if (installedPackages == null) {
			return null;
		}
		try {
			loadLatch.await();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return installedPackages;
	}
	
	/**
	 * The first call for a type creates an empty list and starts the first page load, so it
	 * returns an empty copy; items show up on later calls once the callback has appended them. It
	 * returns a filtered new list, not the backing one, and null for types 3 or unknown.
	 */
	public final ArrayList getList(final int type) {
		ArrayList sources = null;
		if (type == 2) {
			if(appList == null){
				appList = new ArrayList(20);
				loadPage(type);
			}
			sources = appList;
		} else if (type == 1) {
			if (gameList == null) {
				gameList = new ArrayList(20);
				loadPage(type);
			}
			sources = gameList;
		} else if (type == 4) {
			if (bannerList == null) {
				bannerList = new ArrayList(20);
				loadPage(type);
			}
			sources = bannerList;
		} else if (type == 0) {
			if (recommendList == null) {
				recommendList = new ArrayList(20);
				loadPage(type);
			}
			sources = recommendList;
		}else{
			return null;
		}
		ArrayList list = new ArrayList(20);
		for (final Iterator i = sources.iterator(); i.hasNext();) {
			final AppInfo app = (AppInfo) i.next();
			// An item is dropped if its package was recorded earlier but is not installed now.
			// Banners are also dropped when the package is ignored or installed now. Example: a
			// banner whose package is currently installed matches the second test and is removed.
			if (app.isForChannel(channel)) {
				list.add(app);
				if(installedPackages != null && installedPackageNames != null
						&& installedPackages.contains(app.getPackageName()) &&
						!installedPackageNames.contains(app.getPackageName()))
				{
					list.remove(app);
				}
				if((type == 4) && (ignoredPackages != null && 
						installedPackageNames != null)){
					if(ignoredPackages.contains(app.getPackageName())
							||installedPackageNames.contains(app.getPackageName())){
						list.remove(app);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 读取缓存的应用包名，并加入当前已安装的应用
	 */
	public final void initPackageList(final Context context) {
		// Does the same merge as PackageLoaderThread, but synchronously into ignoredPackages and
		// only on the first call; it then releases loadLatch and sends message 3.
		if (ignoredPackages == null) {
			final Context appContext = context.getApplicationContext();
			this.channel = getMetaData(appContext, "UMENG_CHANNEL");
			ignoredPackages = (ArrayList) ObjectStore.readObject(ApiEndpoints.appListPath());
			installedPackageNames = new ArrayList();
			if (ignoredPackages == null) {
				ignoredPackages = new ArrayList();
			}
			final List<PackageInfo> packages = appContext
					.getApplicationContext().getPackageManager()
					.getInstalledPackages(0);
			if (packages != null) {
				for (final PackageInfo info : packages) {
					installedPackageNames.add(info.packageName);
					if (!ignoredPackages.contains(info.packageName)) {
						ignoredPackages.add(info.packageName);
					}
				}
			}
			loadLatch.countDown();
			if (handler != null) {
				handler.obtainMessage(3).sendToTarget();
			}
		}
	}

	/**
	 * Reads the banner cache off the calling thread; BannerLoadTask then decides whether to fetch
	 * from the server.
	 */
	public final void loadBanners(){
		final BannerLoadTask task = new BannerLoadTask(this);
		task.execute();
	}

	/**
	 * Requests the next page for app, game or recommend lists; loadPage ignores the call while
	 * that type is still loading.
	 */
	public final void reloadList(int type) {
		if (type == 2) {
			loadPage(type);
		} else if (type == 1) {
			loadPage(type);
		}else if(type == 0){
			loadPage(type);
		}
	}

	/**
	 * 将应用包名保存在本地缓存，便于下一次启动时过滤
	 */
	public final boolean checkPackagesUpToDate() {
		// Saves the merged package list for filtering on the next start; returns false if the list
		// is not loaded yet, otherwise whatever writeObject reports.
		if (installedPackages == null) {
			return false;
		}
		final ArrayList temp = getInstalledPackageList();
		return ObjectStore.writeObject(temp, ApiEndpoints.appListPath());
	}
	
	/**
	 * Returns false while a request for this type is pending. Example: with appOffset 24, type 2
	 * builds "?type=2&offset=24&pagesize=12". The banner query has no type and adds isshow=1, and
	 * since type 4 has no loading flag, repeated calls each send a request.
	 */
	public final boolean loadPage(int type) {
		boolean success = false;
		if (!isLoading(type)) {
			setLoading(type, true);
			int offset = 0;
			String path = "";
			new HttpClient2();
			switch(type){
			case 2:
				offset = AppListManager.appOffset;
				path = new StringBuilder(String.valueOf(path)).append("?type=")
				.append(type).append("&offset=").append(offset)
				.append("&pagesize=12").toString();
				break;
			case 1:
				offset = AppListManager.gameOffset;
				path = new StringBuilder(String.valueOf(path)).append("?type=")
				.append(type).append("&offset=").append(offset)
				.append("&pagesize=12").toString();
				break;
			case 4:
				offset = AppListManager.bannerOffset;
				path = new StringBuilder(String.valueOf(path)).append("?offset=")
				.append(offset).append("&pagesize=12&isshow=1").toString();
				break;
			case 0:
				offset = AppListManager.recommendOffset;
				path = new StringBuilder(String.valueOf(path)).append("?type=")
				.append(type).append("&offset=").append(offset)
				.append("&pagesize=12").toString();
				break;
			
			}
			final HttpRequest request = HttpClient2.createRequest(new StringBuilder(String.valueOf(ApiEndpoints.advertListUrl())).append(path).toString());
			String msg = "";
			if(type == 2){
				msg = "应用";
			}else{
				msg = "游戏";
			}
	    	LogUtil.log(getClass().getSimpleName(), new StringBuilder("<<<\u672c\u6b21\u8bf7\u6c42\u3010").append
	    			(msg).append("\u3011\uff0coffset\uff1a").append(offset).append(",\u5730\u5740\uff1a").append
	    			(request.getUrl()).toString());
			// True here only means that the request was sent; AppRequestCallback clears the flag
			// and adds the results.
			HttpClient2.execute(request, new AppRequestCallback(this, type));
			success = true;
		}
		return success;
	}

	public final boolean isLoading(int type) {
		if(type == 2){
			return appLoading;
		}else if(type == 1){
			return gameLoading;
		}else if(type == 0){
			return recommendLoading;
		}
		return false;
	}
}
