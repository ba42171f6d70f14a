/*
 * Background service that posts one notification for messages not yet shown. launch sends START;
 * startKeepAlive sets a repeating 30-second alarm whose KEEP_ALIVE intents return to onStart, each
 * resetting smsNotiNew and calling onAlarm, which shuts the app down when no activity is current
 * and otherwise starts a MessageCheckTask. notifyNewMessages filters smsNotiNew against ids kept
 * in smsNotiOld, posts notification 123123 and merges the shown items into smsNotiOld via
 * syncSmsLists. The static running flag, set only by markRunning, gates stopMonitoring and lets
 * onCreate spot an instance created while it was still set.
 */
package com.dj.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.dj.act.UserCenter;
import com.dj.act.app.MusicApplication;
import com.dj.bean.SmsItem;
import com.dj.module.view.UserInfoView;
import com.dj.remote.MessageListRequest;
import com.dj.util.LogWriter;

import java.io.IOException;
import java.util.ArrayList;

public class NotificationService extends Service
{
    public NotificationService()
    {
        lastStartTime = 0;

        // Built once per instance, so the same receiver object is registered in startKeepAlive and
        // unregistered in stopMonitoring.
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    /**
     * The KEEP_ALIVE branch of onStart always passes UserInfoView.MODE_PAGE as mode, which goes on
     * to MessageCheckTask.
     */
    private void onAlarm(int mode)
    {
        boolean doLogout = false;

        // With no current activity the app is treated as closed: notifications are cleared, state
        // persisted, the service stopped and the process killed.
        if (MusicApplication.getInstance().getCurrentActivity() == null)
            doLogout = true;

        if (doLogout) {
            notificationManager.cancelAll();
            MusicApplication.getInstance().persistState();
            shutdown(getApplicationContext());
            stopSelf();
            stopMonitoring();

            try {
                // Close errors are ignored because the process is ended right after.
                if (logWriter != null)
                    logWriter.close();

            } catch (IOException ioexception) {
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        else {
            MessageListRequest query = new MessageListRequest();
            new MessageCheckTask(this, query, mode).start();
        }
    }

    /**
     * Removes the first message with the given id from smsNotiOld's list chosen by mode: new items
     * for MODE_REFRESH, old items for MODE_PAGE. Nothing happens when smsNotiOld is null, the mode
     * matches neither, or the list is empty.
     */
    public static void removeSmsById(int mode, int id)
    {
        if (smsNotiOld != null) {
            ArrayList items = null;

            if (mode == UserInfoView.MODE_REFRESH)
                items = smsNotiOld.getNewItems();
            else if (mode == UserInfoView.MODE_PAGE)
                items = smsNotiOld.getOldItems();

            if (items == null || items.size() == 0)
                return;

            try {
                for (int ii = 0; ii < items.size(); ++ii) {
                    SmsItem item = (SmsItem)items.get(ii);

                    // The break stops right after the removal shifts indexes, leaving later items
                    // with the same id.
                    if (item.getId() == id) {
                        items.remove(ii);
                        break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return;
        }
    }

    /**
     * Returning null means clients cannot bind; the service runs only through started intents.
     */
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("DjNotification.START");
        context.startService(intent);
    }

    /**
     * Every message goes to logcat, and to the log file when LogWriter opened; write errors are
     * ignored.
     */
    private void log(String message)
    {
        Log.i("DjNotification", message);

        if (logWriter != null)
            try
            {
                logWriter.write(message);
            }
            catch (IOException ioexception) { }
    }

    public void onCreate()
    {
        super.onCreate();
        log("Creating service");
        lastStartTime = System.currentTimeMillis();

        try
        {
            // If opening fails, logWriter stays null and log() writes to logcat only.
            logWriter = new LogWriter();
            Log.i("DjNotification", (new StringBuilder()).append("Opened log at ").append(logWriter.getPath()).toString());
        }
        catch (IOException ioexception)
        {
            Log.e("DjNotification", "Failed to open log", ioexception);
        }

        // These literals are the values of Context.CONNECTIVITY_SERVICE and
        // Context.NOTIFICATION_SERVICE.
        connectivityManager = (ConnectivityManager)getSystemService("connectivity");
        notificationManager = (NotificationManager)getSystemService("notification");
        prefs = getSharedPreferences("DjNotification", Context.MODE_PRIVATE);

        // running is static and onDestroy clears it, so finding it true in a new instance means
        // the previous one ended without onDestroy; the alarm is then reset.
        if (running == true)
        {
            log("Handling crashed service...");
            cancelAlarm();
            startKeepAlive();
        }
    }

    public void onDestroy()
    {
        log((new StringBuilder()).append("Service destroyed (started=").append(running).append(")").toString());

        if (running == true)
            stopMonitoring();

        running = false;

        try
        {
            if (logWriter != null)
                logWriter.close();
        }
        catch (IOException ioexception) { }
    }

    /**
     * A null intent, which Android can pass when restarting the service, is ignored after logging.
     */
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        log((new StringBuilder()).append("Service started with intent=").append(intent).toString());

        if (intent == null)
            return;

        if (intent.getAction().equals("DjNotification.STOP"))
        {
            stopMonitoring();
            stopSelf();
        }
        else if (intent.getAction().equals("DjNotification.START"))
            startKeepAlive();
        else if (intent.getAction().equals("DjNotification.KEEP_ALIVE"))
        {
            // A fresh SmsNumNoti per tick keeps one check's messages from carrying into the next.
            if (smsNotiNew != null)
                smsNotiNew = null;

            smsNotiNew = new SmsNumNoti();
            onAlarm(UserInfoView.MODE_PAGE);
        }
    }

    public static boolean isRunning()
    {
        return running;
    }

    /**
     * stopService stops the service directly, so teardown runs in onDestroy; this call does not
     * deliver the STOP action to onStart.
     */
    public static void shutdown(Context context)
    {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("DjNotification.STOP");
        context.stopService(intent);
    }

    // drops messages that were already notified, then posts the notification for the rest
    static void notifyNewMessages(NotificationService service)
    {
        // With smsNotiOld null, as after startKeepAlive, nothing is filtered and all fetched items
        // are notified; smsNotiNew must be non-null.
        if (smsNotiOld != null) {
            ArrayList newItems = new ArrayList();
            ArrayList oldItems = new ArrayList();

            // Filtering runs only when the new total is not above the stored one; if it rose, both
            // totals are logged and every fetched item is kept.
            if (smsNotiNew.getTotal() <= smsNotiOld.getTotal()) {
                for (int ii = 0; ii < smsNotiNew.getNewCount(); ++ii) {
                    SmsItem item = (SmsItem)smsNotiNew.getNewItems().get(ii);
                    boolean isUnseen = true;

                    // Example: stored new-item ids {1, 2} and fetched {2, 3} leave only 3 in the
                    // new list.
                    for (int jj = 0; jj < smsNotiOld.getNewCount(); ++jj) {
                        SmsItem item2 = (SmsItem)smsNotiOld.getNewItems().get(jj);

                        if (item.getId() == item2.getId()) {
                            isUnseen = false;
                            break;
                        }
                    }

                    if (isUnseen)
                        newItems.add(item);
                }

                for (int ii = 0; ii < smsNotiNew.getOldCount(); ++ii) {
                    SmsItem item = (SmsItem)smsNotiNew.getOldItems().get(ii);
                    boolean isUnseen = true;

                    for (int jj = 0; jj < smsNotiOld.getOldCount(); ++jj) {
                        SmsItem item2 = (SmsItem)smsNotiOld.getOldItems().get(jj);

                        if (item.getId() == item2.getId()) {
                            isUnseen = false;
                            break;
                        }
                    }

                    if (isUnseen)
                        oldItems.add(item);
                }

                smsNotiNew.setNewItems(newItems);
                smsNotiNew.setOldItems(oldItems);
            }
            else {
                Log.i("DjNotification", "prevTotal:" + smsNotiOld.getTotal() + "_newTotal:" + smsNotiNew.getTotal());
            }
        }

        // Nothing is posted or recorded when the summary is empty.
        if (smsNotiNew.getSummary().length() > 0) {
            smsNotiNew.when = System.currentTimeMillis();
            smsNotiNew.tickerText = smsNotiNew.getSummary();
            Intent intent = new Intent(service, UserCenter.class);

            // Old items take precedence: the action is ShowSmsList_ plus MODE_PAGE when any exist,
            // else MODE_REFRESH when new items exist, else the intent has no action.
            if (smsNotiNew.getOldCount() > 0)
                intent.setAction("ShowSmsList_" + UserInfoView.MODE_PAGE);
            else if (smsNotiNew.getNewCount() > 0)
                intent.setAction("ShowSmsList_" + UserInfoView.MODE_REFRESH);

            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            smsNotiNew.setLatestEventInfo(service, appName, smsNotiNew.getSummary(), pendingIntent);
            // Cancelling then notifying with the same id keeps a single message notification,
            // replaced each time.
            service.notificationManager.cancel(123123);
            service.notificationManager.notify(123123, smsNotiNew);
            // Recording the shown items in smsNotiOld is what keeps the next tick from notifying
            // them again.
            syncSmsLists();
        }
    }

    /**
     * Merges smsNotiNew into smsNotiOld by id, creating smsNotiOld on first use: each new item
     * missing from the stored new list is appended, and likewise for old items.
     */
    static void syncSmsLists() {

        if (smsNotiOld == null)
            smsNotiOld = new SmsNumNoti();

        if (smsNotiNew.getNewCount() > 0) {
            for (int ii = 0; ii < smsNotiNew.getNewCount(); ++ii) {
                SmsItem item = (SmsItem)smsNotiNew.getNewItems().get(ii);
                boolean alreadyHave = false;

                for (int jj = 0; jj < smsNotiOld.getNewCount(); ++jj) {
                    SmsItem item2 = (SmsItem)smsNotiOld.getNewItems().get(jj);

                    if (item.getId() == item2.getId()) {
                        alreadyHave = true;
                        break;
                    }
                }

                if (alreadyHave == false) {
                    smsNotiOld.addNewItem((SmsItem)smsNotiNew.getNewItems().get(ii));
                }
            }
        }

        if (smsNotiNew.getOldCount() > 0) {
            for (int ii = 0; ii < smsNotiNew.getOldCount(); ++ii) {
                SmsItem item = (SmsItem)smsNotiNew.getOldItems().get(ii);
                boolean alreadyHave = false;

                for (int jj = 0; jj < smsNotiOld.getOldCount(); ++jj) {
                    SmsItem item2 = (SmsItem)smsNotiOld.getOldItems().get(jj);

                    if (item.getId() == item2.getId()) {
                        alreadyHave = true;
                        break;
                    }
                }

                if (alreadyHave == false) {
                    smsNotiOld.addOldItem((SmsItem)smsNotiNew.getOldItems().get(ii));
                }
            }
        }
    }

    /**
     * Shares the instance lock with stopMonitoring and markRunning. The alarm first fires now,
     * then every 30000 ms; type 0 is AlarmManager.RTC_WAKEUP.
     */
    private synchronized void startKeepAlive()
    {
        log("Starting service...");
        lastStartTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(this, NotificationService.class);
        intent.setAction("DjNotification.KEEP_ALIVE");
        // Request code 0 and the KEEP_ALIVE intent must match cancelAlarm's, or cancel would not
        // find this alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
        alarmManager.setRepeating(0, System.currentTimeMillis(), 30000L, pendingIntent);

        // Clearing smsNotiOld makes the first check after a start notify everything it fetches.
        if (smsNotiOld != null)
            smsNotiOld = null;

        // running is not set here; markRunning is the only place that sets it true.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Teardown runs only while running is true: the flag is cleared, the receiver unregistered and
     * the alarm cancelled; otherwise just a warning is logged.
     */
    private synchronized void stopMonitoring()
    {
        if (running == false)
            Log.w("DjNotification", "Attempt to stop connection not active.");
        else
        {
            running = false;
            unregisterReceiver(connectivityReceiver);
            cancelAlarm();
        }
    }

    /**
     * Builds an intent equal to startKeepAlive's, so PendingIntent.getService returns the matching
     * PendingIntent and AlarmManager.cancel removes that alarm.
     */
    private void cancelAlarm()
    {
        Intent intent = new Intent();
        intent.setClass(this, NotificationService.class);
        intent.setAction("DjNotification.KEEP_ALIVE");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
        alarmManager.cancel(pendingIntent);
    }

    final synchronized void markRunning()
    {
        if (running == false)
        {
            log("Restarting...");
            running = true;
        }
    }

    /**
     * Static so it outlives service instances in the process; read by isRunning and onCreate.
     */
    private static boolean running = false;

    private BroadcastReceiver connectivityReceiver;
    private ConnectivityManager connectivityManager;
    NotificationManager notificationManager;
    private SharedPreferences prefs;
    private long lastStartTime;
    private LogWriter logWriter;
    /**
     * Used as the notification title.
     */
    public static String appName = "DJ猫";
    /**
     * Messages fetched by the current tick, replaced on every KEEP_ALIVE and trimmed by
     * notifyNewMessages.
     */
    static SmsNumNoti smsNotiNew;

    /**
     * Messages already notified since the last start, grown by syncSmsLists and cleared by
     * startKeepAlive.
     */
    static SmsNumNoti smsNotiOld;
}
