package com.frame.download;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.dj.view.window.MessageDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device helpers: screen size and density, brightness, identifiers and the launcher shortcut.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The installed version name of the calling package, or "" if the package manager has none. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The first non-loopback IPv4 address of this device, or null when it has none. */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis != null && nis.hasMoreElements();) {
                for (Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** IMEI; where the platform withholds it, the ANDROID_ID; "" if neither can be read. */
    public static String getDeviceId2(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // Since Android 10 only privileged apps may read the IMEI.
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** IMSI, or "" when there is no SIM or the platform withholds it. */
    public static String getSubscriberId2(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            // Since Android 10 only privileged apps may read the IMSI.
        }
        return id == null ? "" : id;
    }

    /** The system brightness setting, 0 to 255; 255 when the setting is absent. */
    public static int getScreenBrightness(ContentResolver resolver) {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Sets this activity's window brightness; value runs from 0 to 255. */
    public static void setScreenBrightness(Activity activity, int value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(255, value)) / 255.0F;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Maps a slider value from 0 to 100 onto an equalizer level from -1500 to 1500 millibels, the
     * inverse of EqualizerPanel.applyBandLevels: 50 gives 0 and 60 gives 300.
     */
    public static short convertBrightness(int value) {
        return (short) (value * 3000 / 100 - 1500);
    }

    /**
     * Decodes an image file to exactly width x height, subsampling first so that a large file is
     * not loaded at full size. Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Asks whether to put a shortcut on the home screen; ShortcutInstaller acts on the answer. */
    public static void createShortcut(Activity activity) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitleText("创建快捷方式");
        dialog.addMessage("是否在桌面创建快捷方式？");
        dialog.setButtons(new String[]{"确定", "取消"}, new ShortcutInstaller(dialog, activity));
        dialog.show();
    }
}
