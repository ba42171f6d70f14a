/*
 * Holds the process-wide state of the music app as one Application object that the rest of the
 * code reaches through the static getInstance. onCreate must run first: it sets that instance,
 * picks the stream and download servers from saved preferences, reads the saved playlists and
 * settings from fixed paths, and creates the account manager. getStreamServer and
 * getDownloadServer then choose a URL by play type and VIP state, and persistState writes the same
 * objects back to the paths they were read from. Activities register their views and themselves
 * here; onLoginChanged and clearSession read the attached activity, so attachActivity must come
 * before them.
 */
package com.dj.act.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dj.act.R;
import com.dj.config.ApiEndpoints;
import com.dj.model.AccountManager;
import com.dj.bean.VersionInfo;
import com.dj.module.BaseView;
import com.dj.module.DiscussView;
import com.dj.module.NetworkView;
import com.dj.module.view.RecentPlayView;
import com.dj.module.view.UserMusic;
import com.dj.notification.NotificationService;
import com.dj.playlist.PlayList;
import com.dj.util.MusicScanner;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ProgressDialog2;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.download.MediaDownloadManager;
import com.frame.download.ObjectStore;
import com.frame.download.SystemUtil;
import com.music.effect.AudioEffect;
import com.music.effect.AudioEffectManager;
import com.music.config.SetupConfig;
import com.music.player.EngineListener;
import com.music.player.PlayerControl;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.view.SpectrumView;
import com.music.track.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MusicApplication extends Application {
    public Toast toast;
    /**
     * The eight base URLs are static, so every caller sees the same values; onCreate overwrites
     * them from preferences before the getters below choose among them.
     */
    public static String streamServer1 = "http://default.stream.example/djfile/";
    public static String streamServerVip1 = "http://default.stream.example/djfile/";
    public static String downloadServer1 = "http://default.stream.example/djfile/";
    public static String downloadServerVip1 = "http://default.stream.example/djfile/";
    public static String streamServer2 = "http://default.stream.example/djfile/";
    public static String streamServerVip2 = "http://default.stream.example/djfile/";
    public static String downloadServer2 = "http://default.stream.example/djfile/";
    public static String downloadServerVip2 = "http://default.stream.example/djfile/";

    private SetupConfig localMusic;
    private UserMusic userMusic;
    private RecentPlayView queueView;
    private NetworkView networkView;
    private DiscussView discussView;

    /**
     * Assigned at the start of onCreate; until then getInstance returns null and
     * persistCurrentState would throw a NullPointerException.
     */
    static MusicApplication instance;
    private ImageView backgroundImage;

    private int defaultBackground = R.drawable.dj_toolbox;
    private String backgroundDrawable = "";
    private SpectrumView playlistSource;
    private AudioEffect audioEffect;
    private PlayList extraData;
    Playlist recentPlaylist;
    private Playlist localPlaylist;
    private Playlist favoritePlaylist;
    private Playlist allSongs;
    private ArrayList pendingList;
    /**
     * Assigned by attachActivity. onLoginChanged and clearSession call methods on it without a
     * null check.
     */
    Activity currentActivity;
    /**
     * Null and empty both mean no session; isLoggedIn and getFavoritePlaylist test for both.
     */
    private String sessionKey;
    private AccountManager accountManager;
    private HashMap cacheMap;
    private VersionInfo userSettings;

    public static MusicApplication getInstance() {
        return instance;
    }

    public static void persistCurrentState() {
        getInstance().persistState();
    }

    /**
     * Play type 2 selects the slot-2 servers and any other value selects slot 1. For example, a
     * VIP account with type 2 gets streamServerVip2, and a non-VIP account with type 0 gets
     * streamServer1. accountManager is created only in onCreate's main branch.
     */
    public final String getStreamServer(int playType) {
        if (playType == 2) {
            return accountManager.isVip() ? streamServerVip2 : streamServer2;
        }
        return accountManager.isVip() ? streamServerVip1 : streamServer1;
    }

    /**
     * Uses the same mapping as getStreamServer, but over the four download URLs.
     */
    public final String getDownloadServer(int playType) {
        if (playType == 2) {
            return accountManager.isVip() ? downloadServerVip2 : downloadServer2;
        }
        return accountManager.isVip() ? downloadServerVip1 : downloadServer1;
    }

    public final ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public final void setBackgroundImage(ImageView view) {
        backgroundImage = view;
    }

    public final UserMusic getUserMusic() {
        return userMusic;
    }

    public final RecentPlayView getQueueView() {
        return queueView;
    }

    public final NetworkView getNetworkView() {
        return networkView;
    }

    public final DiscussView getDiscussView() {
        return discussView;
    }

    public final SpectrumView getPlaylistSource() {
        return playlistSource;
    }

    public final Playlist getFavoritePlaylist() {
        // Favorites are returned only while a non-empty session key is set. Otherwise each call
        // returns a new empty Playlist, so additions to it are lost. persistState writes the
        // stored field directly, so saved favorites are kept when no session key is set, as
        // after clearSession in logout.
        return sessionKey != null && sessionKey.length() > 0 ? favoritePlaylist : new Playlist();

    }

    /**
     * Created on first use. persistState does not write it, so its contents last only while the
     * process runs.
     */
    public final PlayList getExtraData() {
        if (extraData == null) {
            extraData = new PlayList();
        }
        return extraData;
    }

    public final AudioEffect getAudioEffect() {
        return audioEffect;
    }

    public final SetupConfig getLocalMusic() {
        return localMusic;
    }

    /**
     * Created on first use. persistState reads all songs through this getter, so that write never
     * passes null.
     */
    public final Playlist getAllSongs() {
        if (allSongs == null) {
            allSongs = new Playlist();
        }
        return allSongs;
    }

    /**
     * Created on first use and never written to disk.
     */
    public final HashMap getCacheMap() {
        if (cacheMap == null) {
            cacheMap = new HashMap();
        }
        return cacheMap;
    }

    public final int getDefaultBackground() {
        return defaultBackground;
    }

    public final String getBackgroundDrawable() {
        return backgroundDrawable;
    }

    private String deviceInfo = "";

    /**
     * Falls back to a new empty entry so callers never receive null. It goes through
     * getPlayerManager, which creates the player on first use.
     */
    public final PlaylistEntry getCurrentSong() {
        PlaylistEntry t = getPlayerManager().getPlaylist().getCurrentEntry();
        return t == null ? (new PlaylistEntry()) : t;
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final boolean isVip() {
        return accountManager.isVip();
    }

    public final AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * Requires both a non-empty user name and a non-empty session key. Each null check comes
     * before its length call, so a null value yields false instead of throwing.
     */
    public final boolean isLoggedIn() {
        return accountManager.getUserName() != null && sessionKey != null
                && accountManager.getUserName().length() > 0 && sessionKey.length() > 0;
    }

    public final void setPlaylistSource(SpectrumView playListSource) {
        playlistSource = playListSource;
    }

    public final VersionInfo getUserSettings() {
        if (userSettings == null) {
            userSettings = new VersionInfo();
        }
        return userSettings;
    }

    public final void setNetworkView(NetworkView networkView) {
        this.networkView = networkView;
    }

    public final void setUserMusic(UserMusic userMusic) {
        this.userMusic = userMusic;
    }

    public final void setQueueView(RecentPlayView queueView) {
        this.queueView = queueView;
    }

    public final void setDiscussView(DiscussView discussView) {
        this.discussView = discussView;
    }

    /**
     * Holds the ids returned by Track.resolveId. It is null until the first addFavorite and is
     * never persisted.
     */
    private ArrayList favoriteIds;


    /**
     * A null list means nothing has been added yet, so the result is false and the list is not
     * created.
     */
    public final boolean isFavorite(Track track) {
        boolean isFavor;
        if (favoriteIds != null) {
            Integer id = track.resolveId();
            isFavor = favoriteIds.contains(id);
        } else {
            isFavor = false;
        }
        return isFavor;
    }
    /**
     * Duplicates are not checked, so adding the same track twice stores its id twice. isFavorite
     * is still true either way.
     */
    public final void addFavorite(Track cloudSong) {
        if (favoriteIds == null) {
            favoriteIds = new ArrayList();
        }
        favoriteIds.add(cloudSong.resolveId());
    }
    /**
     * The index is set to the size of the list passed in, not of the grouped result. A 5-song list
     * stores index 5 and then the folder groups from MusicScanner.
     */
    public final void saveToPlaylist(Playlist list) {
        getExtraData().setCurrentIndex(list.size());
        getExtraData().setSongs(MusicScanner.groupByFolder(list));
    }

    public final void setBackgroundDrawable(String drawableName) {
        backgroundDrawable = drawableName;
    }

    public final void setFavoritePlaylist(Playlist list) {
        favoritePlaylist = list;
    }

    public final void setNetworkFlag(boolean flag) {
        this.networkFlag = flag;
    }


    public final void setCurrentPlayer(PlayerControl player) {
        currentPlayer = player;
    }

    public final void setSessionKey(String session) {
        this.sessionKey = session;
    }

    public final void setPendingList(ArrayList playlists) {
        pendingList = playlists;
    }

    private boolean networkFlag;

    /**
     * Updates the VIP state and the download limit; the hint runs only the
     * first time for each account type.
     *
     * @param isVip
     */
    public final void onLoginChanged(boolean isVip) {
        // The VIP flag is set before either early return, so isVip and the server getters reflect
        // the new state even when no hint is shown.
        accountManager.setVip(isVip);

        // Uses the "com.dj" preferences file, which is separate from the "dj" file that onCreate
        // reads.
        SharedPreferences sp = currentActivity.getSharedPreferences("com.dj", Context.MODE_PRIVATE);
        if (isVip) {
            // The static concurrency limit is applied on every call, before the first-time check:
            // 3 downloads for VIP and 1 otherwise.
            DownloadManager.maxConcurrent = 3;
            // The first VIP login reads 0, stores 1 and falls through to the hint. Later VIP
            // logins read 1 and return early. The non-VIP key works the same way on its own.
            int vts = sp.getInt("login_v_ts", 0);
            if (vts > 0) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("login_v_ts", ++vts);
            editor.commit();
        } else {
            DownloadManager.maxConcurrent = 1;
            int fts = sp.getInt("login_ts", 0);
            System.out.println("fts:" + fts);
            if (fts > 0) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("login_ts", ++fts);
            editor.commit();
        }
        // Reached only the first time for each account type; the runnable is posted to the
        // attached activity's UI thread.
        currentActivity.runOnUiThread(new VipHintRunnable(this));
    }

    public final String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Also records the app version name. getDeviceInfo returns an empty string until this has run.
     */
    public final void attachActivity(Activity activity) {
        currentActivity = activity;
        deviceInfo = SystemUtil.getAppVersionName(activity);
    }

    public final String getAccountId() {
        return accountManager.getUserName();
    }

    public final boolean isNetworkFlag() {
        return networkFlag;
    }

    public final Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Nulling the key makes isLoggedIn false and makes getFavoritePlaylist hand out fresh empty
     * lists. The account manager is cleared and BaseView.sLoaded is reset.
     */
    public final void clearSession() {
        sessionKey = null;
        accountManager.clear();
        BaseView.sLoaded = false;

        // Every entry of the "com_weibo_sdk_android" preferences file is removed, and commit
        // writes the change synchronously.
        SharedPreferences uid = currentActivity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = uid.edit();
        editor.clear();
        editor.commit();
        NotificationService.shutdown(instance);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification posted under this fixed id; logout later cancels all of
        // them.
        nm.cancel(123123);
    }

    /**
     * Each registered view is handled on its own: a missing one is logged and skipped while the
     * others still stop their ad bars. BaseView.sLoaded is set true even if all three are missing.
     */
    public final void pauseViews() {
        if (this.queueView == null) {
            Log.e("music::QueueView", "Null Pointer Error has occured!!!!!!");
        } else {
            queueView.getAdBar().stopAds();
        }
        if (this.networkView == null) {
            Log.e("music::NetworkView", "Null Pointer Error has occured!!!!!!");
        } else {
            networkView.getAdvertBar().stopAds();
        }
        if (this.userMusic == null) {
            Log.e("music::UserMusic", "Null Pointer Error has occured!!!!!!");
        } else {
            userMusic.getAdvertBar().stopAds();
        }
        BaseView.sLoaded = true;
    }

    /**
     * Mirrors pauseViews with refreshAds but leaves BaseView.sLoaded unchanged.
     */
    public final void resumeViews() {

        if (this.queueView == null) {
            Log.e("music::QueueView", "Null Pointer Error has occured!!!!!!");
        } else {
            queueView.getAdBar().refreshAds();
        }
        if (this.networkView == null) {
            Log.e("music::NetworkView", "Null Pointer Error has occured!!!!!!");
        } else {
            networkView.getAdvertBar().refreshAds();
        }
        if (this.userMusic == null) {
            Log.e("music::UserMusic", "Null Pointer Error has occured!!!!!!");
        } else {
            userMusic.getAdvertBar().refreshAds();
        }
    }

    /**
     * Each call starts a new StartupThread, so repeated calls run concurrent threads.
     */
    public final void startBackgroundTask() {
        StartupThread startupThread = new StartupThread(this);
        startupThread.start();
    }

    public final void logout(Activity activity) {
        //退出登录
        clearSession();
        //停止歌曲播放
        getPlayerManager().stop();
        // Stats are flushed after playback stops. Both download managers are then paused before
        // persistState, whose saveLists calls run after the pause.
        getPlayerManager().flushStats();
        DownloadManager.getInstance().pauseAll();
        MediaDownloadManager.getInstance().pauseAll();
        //取消所有通知
        final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification of the app, not only the one clearSession removed.
        nm.cancelAll();
        //存储当前状态
        persistState();
        // Clear the temporary download cache. Only its top-level entries are removed, and
        // File.delete leaves non-empty subdirectories in place; a missing directory lists null.
        File downloadfile = new File(DownloadPaths.cacheDir);
        File[] downloadFiles = downloadfile.listFiles();
        if (downloadFiles != null) {
            for (File f : downloadFiles) {
                f.delete();
            }
        }
        // The activity is finished before LogoutThread starts, so that thread runs after this
        // screen is gone.
        activity.finish();
        LogoutThread logoutThread = new LogoutThread(this);
        logoutThread.start();
    }

    /**
     * Writes each saved object to its fixed path. Every play runs it, so the download cache is
     * emptied on exit (logout) instead, not here under the songs being cached.
     */
    public final void persistState() {
        // Fields other than allSongs are written as they stand. Outside onCreate's main branch
        // they are never loaded and may be null when written.
        ObjectStore.writeObject(getAllSongs(), ApiEndpoints.localPlayListPath);
        ObjectStore.writeObject(localMusic, ApiEndpoints.setupConfigPath);
        ObjectStore.writeObject(localPlaylist, ApiEndpoints.netListPath);
        ObjectStore.writeObject(favoritePlaylist, ApiEndpoints.collectListPath);
        ObjectStore.writeObject(recentPlaylist, ApiEndpoints.playingListPath);
        ObjectStore.writeObject(pendingList, ApiEndpoints.userListPath);
        ObjectStore.writeObject(userSettings, ApiEndpoints.updatePath);
        // Both download managers save their own lists after the object writes.
        DownloadManager.getInstance().saveLists();
        MediaDownloadManager.getInstance().saveLists();
        AppListManager.getInstance().checkPackagesUpToDate();
        SetupConfig.isTablet();
    }

    @Override
    public void onCreate() {
        // 全局应用实例
        super.onCreate();
        // Set before anything else, so code called during the rest of onCreate can already use
        // getInstance.
        instance = this;
        toast = Toast.makeText(instance.getApplicationContext(), "",
				Toast.LENGTH_SHORT);
        // If the package name differs, the process is killed and none of the state below is
        // loaded.
        if (getPackageName().equals("com.dj.act")) {
            //程序启动时就读取上次配置的数据
            SharedPreferences sp = getSharedPreferences("dj", Context.MODE_PRIVATE);
            String weiboAccount = sp.getString("saveWeiboPassword", "");
            if (weiboAccount.length() > 0) {
                // The saved value is split on the ":-:" separator. It is passed on only when
                // exactly two parts result, so a missing or repeated separator is ignored.
                String[] accountInfo = weiboAccount.split(":-:");
                if (accountInfo.length == 2) {
                    com.weibo.a.c.a().a(new com.weibo.a.a_2(accountInfo[0], accountInfo[1]));
                }

            }
            // An empty saved value selects the built-in server for that slot
            String server11 = sp.getString("stream_server1", "");
            // A non-empty value equal to the placeholder URL keeps the static initial value, which
            // is that same placeholder; any other non-empty value replaces it. For example, a
            // saved empty string gives the free server and a saved placeholder keeps the
            // placeholder.
            if (server11.length() > 0) {
                if (!server11.equals("http://default.stream.example/djfile/")) {
                    streamServer1 = server11;
                }
            } else {
                streamServer1 = "http://free.stream.example/djfile/";
            }

            String server12 = sp.getString("stream_server2", "");
            if (server12.length() > 0) {
                if (!server12.equals("http://default.stream.example/djfile/")) {
                    streamServer2 = server12;
                }
            } else {
                streamServer2 = "http://free.stream.example/djfile/";
            }

            // The VIP slots use the same rule but fall back to the VIP server when nothing is
            // saved.
            String server21 = sp.getString("stream_server_vip1", "");
            if (server21.length() > 0) {
                if (!server21.equals("http://default.stream.example/djfile/")) {
                    streamServerVip1 = server21;
                }
            } else {
                streamServerVip1 = "http://vip.stream.example/djfile/";
            }

            String server22 = sp.getString("stream_server_vip2", "");
            if (server22.length() > 0) {
                if (!server22.equals("http://default.stream.example/djfile/")) {
                    streamServerVip2 = server22;
                }
            } else {
                streamServerVip2 = "http://vip.stream.example/djfile/";
            }

            String server11d = sp.getString("download_server1", "");
            if (server11d.length() > 0) {
                if (!server11d.equals("http://default.stream.example/djfile/")) {
                    downloadServer1 = server11d;
                }
            } else {
                downloadServer1 = "http://free.stream.example/djfile/";
            }

            String server12d = sp.getString("download_server2", "");
            if (server12d.length() > 0) {
                if (!server12d.equals("http://default.stream.example/djfile/")) {
                    downloadServer2 = server12d;
                }
            } else {
                downloadServer2 = "http://free.stream.example/djfile/";
            }

            String server21d = sp.getString("download_server_vip1", "");
            if (server21d.length() > 0) {
                if (!server21d.equals("http://default.stream.example/djfile/")) {
                    downloadServerVip1 = server21d;
                }
            } else {
                downloadServerVip1 = "http://vip.stream.example/djfile/";
            }

            String server22d = sp.getString("download_server_vip2", "");
            if (server22d.length() > 0) {
                if (!server22d.equals("http://default.stream.example/djfile/")) {
                    downloadServerVip2 = server22d;
                }
            } else {
                downloadServerVip2 = "http://vip.stream.example/djfile/";
            }

            // The download directory is overridden only when a non-empty path was saved.
            String downloadPath = sp.getString("down_load_path", "");
            if (downloadPath.length() > 0) {
                DownloadPaths.loadDir = downloadPath;
            }
            // The saved index defaults to 1. Only index 9 also loads a saved drawable name. Every
            // index, including 9, is then passed to PlaylistHelper.
            int backgroundIndex = sp.getInt("backgroundResource", 1);
            if (backgroundIndex == 9) {
                String backgroundDraw = sp.getString("backgroundDrawable", "");
                if (backgroundDraw.length() > 0) {
                    instance.backgroundDrawable = backgroundDraw;
                }
            }
            PlaylistHelper.saveBackgroundIndex(backgroundIndex, this);
            // Each read is cast to its expected type. A null result is replaced with a new empty
            // object below, so after this branch every loaded field is non-null.
            recentPlaylist = (Playlist) ObjectStore.readObject(ApiEndpoints.playingListPath);
            localPlaylist = (Playlist) ObjectStore.readObject(ApiEndpoints.netListPath);
            favoritePlaylist = (Playlist) ObjectStore.readObject(ApiEndpoints.collectListPath);
            allSongs = (Playlist) ObjectStore.readObject(ApiEndpoints.localPlayListPath);
            localMusic = (SetupConfig) ObjectStore.readObject(ApiEndpoints.setupConfigPath);
            pendingList = (ArrayList) ObjectStore.readObject(ApiEndpoints.userListPath);
            userSettings = (VersionInfo) ObjectStore.readObject(ApiEndpoints.updatePath);
            if (accountManager == null) {
                accountManager = new AccountManager();
            }
            if (recentPlaylist == null) {
                recentPlaylist = new Playlist();
            }
            if (localPlaylist == null) {
                localPlaylist = new Playlist();
            }
            if (favoritePlaylist == null) {
                favoritePlaylist = new Playlist();
            }
            if (allSongs == null) {
                setAllSongs(new Playlist());
            }
            if (localMusic == null) {
                localMusic = new SetupConfig();
            }
            if (pendingList == null) {
                pendingList = new ArrayList();
            }
            if (userSettings == null) {
                userSettings = new VersionInfo();
            }
            allSongs.setName("全部歌曲");
            recentPlaylist.setName("最近播放");
            favoritePlaylist.setName("我的收藏");
            // On SDK versions below 9 audioEffect stays null, so getAudioEffect can return null.
            if (SystemUtil.getSdkVersion() >= 9) {
                audioEffect = new AudioEffectManager();
            }
        } else {
            //结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public final Playlist getRecentPlaylist() {
        return recentPlaylist;
    }

    public final Playlist getLocalPlaylist() {
        return localPlaylist;
    }

    public final ArrayList getPendingList() {
        return pendingList;
    }

    private Activity pendingActivity;

    public final Activity getPendingActivity() {
        return pendingActivity;
    }

    public final void setPendingActivity(Activity activity) {
        this.pendingActivity = activity;
    }

    /**
     * Names the playlist before storing it; a null argument throws before the field changes.
     */
    public final void setAllSongs(Playlist playlist) {
        playlist.setName("\u5168\u90e8\u6b4c\u66f2");
        this.allSongs = playlist;
    }

    /**
     * Created on first use; the same PlayerControlImpl is returned afterwards.
     */
    public final PlayerControl getPlayerManager() {
        if (playerManager == null) {
            playerManager = new PlayerControlImpl(this, (byte) 0);
        }
        return playerManager;
    }

    public final void setDefaultBackground(int defaultBackground2) {
        defaultBackground = defaultBackground2;
    }

    public final EngineListener getMusicPlayer() {
        return musicPlayer;
    }

    private PlayerControl playerManager;
    /**
     * Set by setCurrentPlayer and kept apart from playerManager; no getter here returns it.
     */
    PlayerControl currentPlayer;
    /**
     * No method here assigns it, so getMusicPlayer returns null unless other code in the package
     * sets this package-private field.
     */
    EngineListener musicPlayer;
    private static ProgressDialog2 floatingWindow = null;
    /**
     * Public and static, so any code can assign or read it; this class never sets it.
     */
    public static PowerManager.WakeLock wakeLock;
}
