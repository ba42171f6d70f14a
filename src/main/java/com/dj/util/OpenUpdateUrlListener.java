/*
 * Opens the update download link when the update dialog's confirm button is pressed. It checks a
 * fixed list of app packages in order and targets the first installed one by explicit class name.
 * When none is installed, the intent stays implicit, so the system picks a handler for the VIEW
 * action on that URL.
 */
package com.dj.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dj.act.app.MusicApplication;
import com.dj.bean.VersionInfo;

final class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
  private final VersionInfo versionInfo;
  OpenUpdateUrlListener(VersionInfo versionInfo) {
    this.versionInfo = versionInfo;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final Intent intent = new Intent();
    if (AppVersionChecker.isPackageInstalled("com.tencent.mtt")) {
      intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
    } else if (AppVersionChecker.isPackageInstalled("com.tencent.padbrowser")) {
      intent.setClassName("com.tencent.padbrowser", "com.tencent.padbrowser.MainActivity");
    } else if (AppVersionChecker.isPackageInstalled("com.UCMobile")) {
      intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
    } else if (AppVersionChecker.isPackageInstalled("com.qihoo.browser")) {
      intent.setClassName("com.qihoo.browser", "com.qihoo.browser.BrowserActivity");
    } else if (AppVersionChecker.isPackageInstalled("com.baidu.browser.apps")) {
      intent.setClassName("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
    } 
    // Action and data are set after the component, so they apply in every branch.
    intent.setAction("android.intent.action.VIEW");
    intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
    MusicApplication.getInstance().getCurrentActivity().startActivity(intent);
  }
}
