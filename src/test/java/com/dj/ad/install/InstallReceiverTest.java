/*
 * Runs the install flow end to end under Robolectric. InstallHelper.installApp starts an installer
 * activity whose data Uri is served by InstallHelper, set up here as a content provider under
 * "com.dj.act.apk". The registered InstallReceiver then handles PACKAGE_ADDED broadcasts: it adds
 * each package to AppListManager's installed list, and starts the launcher activity only for the
 * package that was being installed, and only once. The order matters: the manager loads its
 * packages and the receiver and provider are registered before installApp is called. The fake
 * package manager must also know the launcher activity before the broadcast is sent.
 */
package com.dj.ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.dj.act.app.AppListManager;
import com.dj.ad.download.DownloadConfig;
import com.dj.ad.download.DownloadDocument;
import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.TestHost;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Install-state changes: the installer intent, the APK it reads, and PACKAGE_ADDED. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    /**
     * The "package:" Uri matches the data scheme of the receiver's filter. Idling the main looper
     * runs onReceive before the caller makes its assertions.
     */
    private static void added(Application app, String pkg) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theInstalledAppIsListedAndOpenedOnceAdded() throws Exception {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AppListManager manager = AppListManager.getInstance();
        manager.startLoadPackages(app);
        InstallReceiver receiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // An IntentFilter with no data scheme only matches intents that carry no data, so without
        // this line the package: broadcasts would never reach the receiver.
        filter.addDataScheme("package");
        app.registerReceiver(receiver, filter);
        Robolectric.setupContentProvider(InstallHelper.class, "com.dj.act.apk");

        AppInfo info = new AppInfo();
        info.setId("1");
        info.setPackageName("com.example.alarm");
        DownloadDocument doc = new DownloadDocument("alarm.apk", "http://h/1.apk", ApiEndpoints.appDir(), new DownloadConfig());
        // Writes three bytes so that the length read back through the provider can be checked.
        try (FileOutputStream out = new FileOutputStream(doc.getFile())) {
            out.write(new byte[] {1, 2, 3});
        }
        info.setDownloadDocument(doc);
        InstallHelper.installApp(app, info, receiver);
        // installApp starts an activity rather than installing anything itself; Robolectric
        // records that start, and it is read back here.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the intent's Uri through the content resolver shows the provider serves exactly
        // the downloaded file.
        assertEquals(3, app.getContentResolver().openInputStream(install.getData()).readAllBytes().length);

        // the package manager lists the app once it is added, with its launcher activity
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives the fake package manager a launcher activity for the app, so the receiver has
        // something to start once the app is added.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.alarm", "com.example.alarm.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.alarm", "com.example.alarm.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // An unrelated package is listed but does not cause a launch.
        added(app, "com.example.other");
        assertTrue(manager.getInstalledPackageList().contains("com.example.other"));
        assertNull(shadowOf(app).getNextStartedActivity());
        added(app, "com.example.alarm");
        assertTrue(manager.getInstalledPackageList().contains("com.example.alarm"));
        assertEquals("com.example.alarm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // launched once only
        added(app, "com.example.alarm");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
