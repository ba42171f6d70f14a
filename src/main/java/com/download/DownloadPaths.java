/*
 * Builds the storage locations used by the downloaders. Directories hang under a dj root chosen
 * once when the class loads. Per-activity data files live under the app's files directory; init
 * and the save threads read and write them.
 */
package com.download;

import android.app.Activity;
import android.os.Environment;

import com.dj.act.app.MusicApplication;

import java.io.File;

public final class DownloadPaths {
	/**
	 * 磁盘相对路径
	 */
	public static String rootDir = ((Environment.MEDIA_MOUNTED.equals(Environment
			.getExternalStorageState()) && Environment
			.getExternalStorageDirectory().canWrite()) ? Environment
			.getExternalStorageDirectory().getPath()
			: Environment.getDataDirectory().getAbsolutePath()
					+ "/data/" + MusicApplication.getInstance().getPackageName())
			+ "/dj";

	/**
	 * 下载路径
	 */
	public static String loadDir = rootDir
			+ "/load/";

	/**
	 * 缓存路径
	 */
	public static String cacheDir = rootDir
			+ "/cache/";

	public static String pushDir = rootDir
			+ "/push/";

	public static String interimDir = rootDir + "/interim/";

	/**
	 * 未下载完成的数据文件
	 * 
	 * @param act
	 * @return
	 */
	public static String undoneDownloadPath(Activity act) {
		// A null activity yields a null path; otherwise the result is
		// <filesDir>/UnClear/undoneDownload.dat, and the three methods below differ only in the
		// file name.
		if (act == null)
			return null;
		String path = act.getFilesDir().toString() + File.separator;
		path += "UnClear" + File.separator + "undoneDownload.dat";
		return path;
	}

	/**
	 * 已经下载完成的数据文件
	 * 
	 * @param act
	 * @return
	 */
	public static String finishDownloadPath(Activity act) {
		if (act == null)
			return null;
		String path = act.getFilesDir().toString() + File.separator;
		path += "UnClear" + File.separator + "finishDownload.dat";
		return path;
	}

	/**
	 * 待缓存的文件列表
	 * 
	 * @param act
	 * @return
	 */
	public static String cacheLoadingPath(Activity act) {
		if (act == null)
			return null;
		String path = act.getFilesDir().toString() + File.separator;
		path += "UnClear" + File.separator + "cacheLoadingDownload.dat";
		return path;
	}

	/**
	 * 已缓存的文件列表
	 * 
	 * @param act
	 * @return
	 */
	public static String cacheLoadedPath(Activity act) {
		if (act == null)
			return null;
		String path = act.getFilesDir().toString() + File.separator;
		path += "UnClear" + File.separator + "cacheLoadedDownload.dat";
		return path;
	}
}
