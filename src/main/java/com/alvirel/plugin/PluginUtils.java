/*
 * Static helpers for three concerns. First, a file cache on external storage under LTcache, with
 * one folder per machine id. Second, settings read from the host app's manifest metadata. Third,
 * mapping the SIM subscriber id to a carrier code. Each cache method first uses isCachePath to
 * check, after canonical resolution, that the machine folder lies inside CACHE_DIR and the file
 * inside that folder; if not, it returns false or an empty string without touching the disk.
 * Downloads go to a .tmp sibling that is renamed only after the whole body is written, so a
 * partial body never sits under the final name. appId is shared static state: loadAppId sets it
 * and UpdateLogTask reads it.
 */
package com.alvirel.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileLock;

public final class PluginUtils {
	/**
	 * Computed once, at class load, from the external storage root.
	 */
	public final static String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LTcache";
	/**
	 * Canonical paths resolve .. segments and symlinks. Appending the separator keeps a sibling
	 * such as LTcache2 from matching LTcache, and it also means dir itself does not count as
	 * inside.
	 */
	private static boolean isInside(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			// A path that cannot be made canonical is treated as outside.
			return false;
		}
	}
	/**
	 * Both levels are checked: machine_id must resolve below CACHE_DIR, and filename below that
	 * machine folder, so a value such as ../x fails one of the tests.
	 */
	private static boolean isCachePath(String machine_id, String filename) {
		File machineDir = new File(CACHE_DIR + "/" + machine_id);
		return isInside(new File(CACHE_DIR), machineDir)
				&& isInside(machineDir, new File(CACHE_DIR + "/" + machine_id + "/" + filename));
	}
	public static final boolean cacheFileExists(String machine_id, String filename) {
		if(!isCachePath(machine_id, filename)) return false;
		File file = new File(CACHE_DIR + "/" + machine_id + "/"+filename);
		if(file.exists()) return true;
		return false;
	}
	public static final boolean downloadToCache(String path, String machine_id, String filename, boolean force) {
		// The .tmp name is checked as well, because that is the file actually written.
		if(!isCachePath(machine_id, filename) || !isCachePath(machine_id, filename + ".tmp")) return false;
		File file = new File(CACHE_DIR);
		// mkdir creates only one level, which is why CACHE_DIR is created before the machine
		// folder.
		if(!file.exists()) file.mkdir();
		File file2 = new File(CACHE_DIR + "/" + machine_id);
		if(!file2.exists()) file2.mkdir();
		File cacheFile = new File(CACHE_DIR + "/" + machine_id+"/"+filename);
		// With force false, an existing file is kept and no network request is made.
		if(cacheFile.exists() && !force) return true;
		cacheFile = new File(CACHE_DIR + "/" + machine_id+"/"+filename+".tmp");
		URL url;
		try {
			url = new URL(path);
		} catch (MalformedURLException e) {
			Log.i("Finals", "URL error");
			e.printStackTrace();
			return false;
		}
		FileOutputStream fileOutputStream = null;
		FileLock lock = null;
		HttpURLConnection conn = null;
		try {
			// Opening the stream creates or truncates the .tmp file before the request is sent.
			fileOutputStream = new FileOutputStream(cacheFile);
			// Takes an exclusive lock on the .tmp file, blocking until it is free, so another
			// process cannot write the same download at the same time.
			lock = fileOutputStream.getChannel().lock();
			conn= (HttpURLConnection) url.openConnection(); 
			// Any other status still reports success; the cached file is left unchanged
			if(conn.getResponseCode()!=200) return true;
			InputStream inputStream = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = inputStream.read(buffer)) != -1)
				fileOutputStream.write(buffer, 0, len);
			lock.release();
			fileOutputStream.close();
			inputStream.close();
			conn.disconnect();
			// The final name is replaced only after the complete body has been written and the
			// stream closed.
			cacheFile.renameTo(new File(CACHE_DIR + "/" + machine_id+"/"+filename));
			// Already released and closed above
			lock = null;
			fileOutputStream = null;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("Finals", "Url connection error");
		}
		finally{
			// On the IOException path, these close whatever the try block had opened; conn is
			// disconnected on every path.
			if(lock!=null)
				try {
					lock.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(fileOutputStream != null)
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if(conn != null)
				conn.disconnect();
		}
		// Reached only after an IOException.
		return false;
	}
	/**
	 * Returns the whole file decoded with the platform default charset. It returns an empty string
	 * if the path is rejected, the file is absent or reading fails, so an empty file and a failure
	 * look the same.
	 */
	public static final String readCache(String machine_id, String filename) {
		if(!isCachePath(machine_id, filename)) return "";
		File file = new File(CACHE_DIR + "/" + machine_id + "/"+filename);
		if(!file.exists()) return "";
		String content = "";
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int len = 0;
			while((len = fileInputStream.read(buffer)) != -1)
				byteArrayOutputStream.write(buffer, 0, len);
			content = byteArrayOutputStream.toString();
			byteArrayOutputStream.close();
			fileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			content = "";
		}
		return content;
	}
	/**
	 * Overwrites the file under an exclusive lock, using the default charset. There is no
	 * temporary file here, so the file is truncated before the new content is written.
	 */
	public static final boolean writeCache(String content, String machine_id, String filename) {
		if(!isCachePath(machine_id, filename)) return false;
		File file = new File(CACHE_DIR);
		if(!file.exists()) file.mkdir();
		File file2 = new File(CACHE_DIR + "/" + machine_id);
		if(!file2.exists()) file2.mkdir();
		File cacheFile = new File(CACHE_DIR + "/" + machine_id+"/"+filename);
		FileOutputStream fout = null;
		FileLock lock = null;
		try {
			fout = new FileOutputStream(cacheFile);
			lock = fout.getChannel().lock();
			fout.write(content.getBytes());
			lock.release();
			fout.close();
			// Already released and closed above
			lock = null;
			fout = null;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		finally{
			if(lock!=null)
				try {
					lock.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if(fout != null)
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Reached only when the write and close succeeded; the catch block returns false.
		return true;
	}
	/**
	 * Holds the FinalsID metadata integer as a string, and UpdateLogTask puts it into its request.
	 */
	public static String appId;
	public static void loadAppId(Context context) {
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
			                                              context.getPackageName(),
			                                              PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getInt returns 0 for a missing key, so an absent FinalsID gives "0".
		appId = String.valueOf( appInfo.metaData.getInt("FinalsID"));
		if(appId == null){
			Log.i("Finals","Appid is not null");
			appId="0";
		}
		
	}
	/**
	 * Reads ExitTime from metadata as milliseconds; a missing or zero value falls back to 12 h,
	 * which is 43200000 ms.
	 */
	public static long getExitTime(Context context){
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
			                                              context.getPackageName(),
			                                              PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The metadata is read as an int, so the value is capped at 2147483647 ms, about 24.8
		// days.
		long time = (long)appInfo.metaData.getInt("ExitTime");
		if(time==0){
			time = 12*60*60*1000;
		}
		return time;
	}
	/**
	 * Same lookup as getExitTime for the NextTime key, with the same 12-hour default.
	 */
	public static long getNextTime(Context context){
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
			                                              context.getPackageName(),
			                                              PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		long time = (long)appInfo.metaData.getInt("NextTime");
		if(time==0){
			time = 12*60*60*1000;
		}
		return time;
        
	}
	/**
	 * Reads the isPush metadata flag; Bundle.getBoolean gives false when the key is missing.
	 */
	public static boolean isPushEnabled(Context context){
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
			                                              context.getPackageName(),
			                                              PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo.metaData.getBoolean("isPush");
	}
	/**
	 * Returns a carrier code as a string. It is "0" when reading the subscriber id throws;
	 * otherwise "1", "2" or "3" by prefix.
	 */
	public static String getCarrierId(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			// This first call only probes for an exception, such as a SecurityException without
			// the phone-state permission. Its result is discarded, and the id is read again below.
			telephonyManager.getSubscriberId();
		}
		catch(Exception e){
			e.printStackTrace();
		    return "0";
		}
		String IMSI = telephonyManager.getSubscriberId();
		// Carrier is derived from the IMSI's MCC/MNC prefix
        if (IMSI!=null){
        if (IMSI.startsWith("46000")||IMSI.startsWith("46002"))
          return "1";
        else if (IMSI.startsWith("46001"))
          return "2";
        else if (IMSI.startsWith("46003"))
          return "3";
        }
        // A null id or an unlisted prefix falls back to the same code as the first branch.
        return "1";
	}
	
}
