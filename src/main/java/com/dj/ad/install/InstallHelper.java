package com.dj.ad.install;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Starts installed apps, and hands downloaded APKs to the package installer. The installer reads
 * the APK through this class as the provider of content://com.dj.act.apk/<file name>, since a
 * file: URI may not leave the app.
 */
public final class InstallHelper extends ContentProvider {
	private static final String AUTHORITY = "com.dj.act.apk";
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	/** Opens the installed app with its launcher intent; the id names the advert in the log. */
	public static void launchApp(String id, Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			LogUtil.log(InstallHelper.class.getSimpleName(), "无法启动：" + id + " " + packageName);
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Asks the package installer to install the app's downloaded file; the receiver then starts the
	 * app once the package is added.
	 */
	public static void installApp(Context context, AppInfo app, InstallReceiver receiver) {
		if (receiver != null) {
			receiver.setPendingApp(app);
		}
		File apk = app.getDownloadDocument().getFile();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(new Uri.Builder().scheme("content").authority(AUTHORITY)
				.appendPath(apk.getName()).build(), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Only files of the download folder are served. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File apk = new File(ApiEndpoints.appDir(), new File(uri.getPath()).getName());
		return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return APK_TYPE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
