/*
 * Compares the installed app version name with the one in the application's stored VersionInfo.
 * When the installed one is older, it shows an update dialog whose confirm button opens the
 * download link through OpenUpdateUrlListener. The package-installed check is also what that
 * listener uses to pick an app.
 */
package com.dj.util;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.bean.VersionInfo;

public final class AppVersionChecker {

  /**
   * Returns true when the installed version is not older. Otherwise it shows the update dialog and
   * returns false. Dot-separated parts are compared as numbers, so "1.10" counts as newer than "1.9".
   */
  public static boolean checkForUpdate() {
    final VersionInfo versionInfo = MusicApplication.getInstance().getUserSettings();
    if (compareVersionNames(getInstalledVersionName(), versionInfo.getVersionName()) >= 0) {
      return true;
    } else {
      AlertDialog.Builder builder=new AlertDialog.Builder(MusicApplication.getInstance().getCurrentActivity());
      builder.setTitle("版本更新               ");
      builder.setMessage("最新版本："+versionInfo.getVersionName()+"\n"+
                          versionInfo.getVersionName()+"升级日志：\n"+
                          versionInfo.getUpdateLog());
      builder.setPositiveButton("立即更新", new OpenUpdateUrlListener(versionInfo));
      builder.setNegativeButton("以后再说", null);
      builder.show();
      return false;
    }
  }

  /**
   * 判断包是否已经安装
   */
  public static boolean isPackageInstalled(String packageName) {
    PackageInfo pi = null;
    try {
      pi = MusicApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException ex) {
      pi = null;
    }
    return pi != null;
  }

  private static String getInstalledVersionName() {
    // Stays "0" if the package lookup fails, which compares as older than any positive version.
    String v = "0";
    PackageManager pm = MainActivity.instance.getPackageManager();
    PackageInfo pinfo;
    try {
      pinfo = pm.getPackageInfo("com.dj.act", 0);
      v = pinfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return v;
  }

  private static int compareVersionNames(String a, String b) {
    // The regex escapes the dot, because a bare dot would match any character.
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
      // Missing trailing parts count as 0, so "1.0" equals "1", and "1.2.3" is newer than "1.2" at
      // the third part.
      String x = i < pa.length ? pa[i].trim() : "0";
      String y = i < pb.length ? pb[i].trim() : "0";
      int c;
      try {
        c = Long.valueOf(x).compareTo(Long.valueOf(y));
      } catch (NumberFormatException e) {
        // If either part is not a whole number, such as "2b", the two parts are compared as text,
        // ignoring case.
        c = x.compareToIgnoreCase(y);
      }
      // The first differing part decides, and later parts are not examined.
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
