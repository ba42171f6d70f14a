/*
 * Builds the app's song list from the platform media database and groups songs by folder.
 * queryAudioFiles is the core: it reads MediaStore audio rows, filters them, merges them with the
 * app's local playlist and cache, and fills a caller-supplied playlist. scanPath calls it
 * directly, and loadPlaylist reaches it through ScanLocalMusicTask. startScan first runs a full
 * external-storage scan on a background thread, and ScanCompleteCallback queries again when that
 * scan finishes. The static database wrapper is created lazily by whichever of scanPath or
 * startScan runs first, and is shared with ExternalStorageScanThread.
 */
package com.dj.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dj.act.app.MusicApplication;
import com.alvirel.MediaScannerWrapper;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;
import com.music.track.TrackMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MusicScanner {

    /**
     * Shared with ExternalStorageScanThread, which hands it to the directory scanner; null until
     * scanPath or startScan first runs.
     */
    static MediaScannerWrapper database;

    static boolean scanInProgress = false;
    static boolean autoScanEnabled = true;

    /**
     * Splits source into one playlist per parent folder, named by the folder path with its
     * trailing slash, in the order folders are first seen. Tracks with a null or empty path are
     * skipped, and each track is added with a fresh TrackMeta rather than its original one.
     */
    public static ArrayList groupByFolder(Playlist source) {
        ArrayList<Playlist> results = new ArrayList<Playlist>();
        source.size();
        int lastslash = 0;
        for (int i = 0; i < source.size(); i++) {
            Track deviceEntry = source.getEntry(i).getTrack();
            if (deviceEntry.getPath() == null || deviceEntry.getPath().length() == 0) {
                continue;
            }

            // 获取上级文件夹路径
            lastslash = deviceEntry.getPath().lastIndexOf('/', deviceEntry.getPath().length());
            // Example: /sdcard/music/a.mp3 gives /sdcard/music/; a path with no slash gives
            // lastIndexOf -1 and so the empty folder name.
            String folder = deviceEntry.getPath().substring(0, lastslash + 1);
            // 存在则直接添加
            Playlist existingFolder = PlaylistHelper.findByNameIgnoreCase(results, folder);
            if (existingFolder != null) {
                existingFolder.addTrack(deviceEntry, new TrackMeta());
            } else {
                // 不存在则新建
                Playlist l = new Playlist();
                l.addTrack(deviceEntry, new TrackMeta());
                l.setName(folder);
                results.add(l);
            }
        }

        return results;

    }

    /**
     * 载入播放列表，为空时扫描本地音乐
     */
    public static void loadPlaylist(Context context) {
        Playlist playlist = MusicApplication.getInstance().getAllSongs();
        MusicApplication.getInstance().saveToPlaylist(playlist);
        // A null or empty list starts ScanLocalMusicTask, which queries MediaStore and falls back
        // to a full storage scan when that finds nothing; this method returns without waiting.
        if (null == playlist || playlist.isEmpty()) {
            new ScanLocalMusicTask(context).execute();
        }
    }

    /**
     * 扫描整个外部存储，耗时较多
     */
    public static void scanMusic(Context context, ScanCallback callback) {
        // Returns once the scan thread is started; completion is reported only through callback.
        startScan(context, callback);
    }

    /**
     * Reads every external audio row into rootPlaylist and also adds it to the app's local
     * playlist. Any exception ends the walk but keeps the rows already added, and returns false;
     * the cursor is always closed.
     */
    public static boolean queryAudioFiles(Context context, Playlist rootPlaylist) {
        Cursor songCursor = null;
        try {
            songCursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            // A null cursor makes this call throw, which the outer catch turns into a false
            // result; a missing column does the same through getColumnIndexOrThrow.
            songCursor.moveToFirst();
            // Keyed by path.hashCode(); an entry found here overrides the freshly built track
            // below.
            HashMap<Integer, PlaylistEntry> drawableCaches = MusicApplication.getInstance()
                    .getCacheMap();
            // Every accepted row is also added to this local playlist before it reaches
            // rootPlaylist.
            Playlist playlist = MusicApplication.getInstance().getLocalPlaylist();

            // The loop only counts rows while the cursor is advanced by hand, so every early
            // continue must call moveToNext first; otherwise the same row would be read again for
            // the next count.
            for (int index = 0, total = songCursor.getCount(); index < total; index++) {
                Track deviceEntry = null;

                int durationStingIndex = songCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                int duration = songCursor.getInt(durationStingIndex);
                if (duration == 0) {
                    songCursor.moveToNext();
                    continue;
                }
                String filePath = songCursor
                        .getString(songCursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long lastModifiedTimes = 0;
                try {
                    File pathFile = new File(filePath);
                    // Rows whose file is gone, or whose existence check throws, are dropped so
                    // stale MediaStore entries never reach the list; lastModified becomes the
                    // track's modified date.
                    if (!pathFile.exists()) {
                        songCursor.moveToNext();
                        continue;
                    }
                    lastModifiedTimes = pathFile.lastModified();
                } catch (Exception e) {
                    e.printStackTrace();
                    songCursor.moveToNext();
                    continue;
                }

                String titleForFilename = null;
                // The title is the file name minus its last extension: /sdcard/a/My.Song.mp3 gives
                // My.Song. Because suffix must be above 0, a name starting with a dot, such as
                // .mp3, is kept whole.
                String[] paths = filePath.split("/");
                if (paths.length > 0) {
                    titleForFilename = paths[paths.length - 1];
                    int suffix = titleForFilename.lastIndexOf(".");
                    if (suffix > 0) {
                        titleForFilename = titleForFilename.substring(0, suffix);
                    }
                }
                // Falls back to the MediaStore TITLE column when the file-name title is <unknown>
                // or at most one character long after trimming.
                if (titleForFilename == null || titleForFilename.trim().equals("<unknown>")
                        || titleForFilename.trim().length() <= 1 || titleForFilename.matches("[0-9+]")) {

                    int titleIndex = songCursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    titleForFilename = songCursor.getString(titleIndex);
                }

                String singer = songCursor
                        .getString(songCursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String album = songCursor
                        .getString(songCursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));

                int fileSize = songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // 如果配置文件中设置了最小文件大小，则如果音频文件小于该值，不被扫描到
                long minSize = MusicApplication.getInstance().getLocalMusic().getFiltration();
                // Example: with a filtration value of 102400, a 50000-byte file is skipped; the
                // value is read again for every row.
                if (fileSize < minSize) {
                    songCursor.moveToNext();
                    continue;
                }

                // MediaStore's <unknown> placeholder and null both become empty strings for
                // singer, path and album.
                if (singer == null || singer.equals("<unknown>")) {
                    singer = "";
                }

                if (filePath == null || filePath.equals("<unknown>")) {
                    filePath = "";
                }
                if (album == null || album.equals("<unknown>")) {
                    album = "";
                }

                deviceEntry = new Track();
                TrackMeta meta = new TrackMeta();

                deviceEntry.setModifiedDate(lastModifiedTimes);
                deviceEntry.setPath(filePath);
                deviceEntry.setDuration(duration);
                deviceEntry.setName(titleForFilename);
                deviceEntry.setSingerName(singer);
                deviceEntry.setNetFile(false);
                deviceEntry.setFileSize(fileSize);

                // The album name is stored in the meta's url field, and the MediaStore _ID as its
                // index.
                meta.setUrl(album);

                int indexId = songCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                int id = songCursor.getInt(indexId);
                meta.setIndex(id);
                // When addTrack returns an index other than -1, the track and meta stored at that
                // index are used from here on. rootPlaylist therefore receives the stored objects
                // unless the cache below overrides them.
                int startIndex = playlist.addTrack(deviceEntry, meta);

                if (startIndex != -1) {
                    deviceEntry = playlist.getEntry(startIndex).getTrack();
                    meta = playlist.getEntry(startIndex).getSource();
                }
                Track track;
                TrackMeta trackMeta;
                // A cached entry for the same path replaces the track; if the cached track is
                // null, the current track and meta are kept.
                if (deviceEntry.getPath() != null && deviceEntry.getPath().length() > 0
                        && drawableCaches.containsKey(deviceEntry.getPath().hashCode())) {
                    track = drawableCaches.get(deviceEntry.getPath().hashCode()).getTrack();
                    trackMeta = drawableCaches.get(deviceEntry.getPath().hashCode()).getSource();
                    if (track == null) {
                        trackMeta = meta;
                        track = deviceEntry;
                    }

                    // A track whose display name is missing, <unknown> or one character long is
                    // renamed from the file name, stripped the same way as above.
                    if (track.getDisplayName() == null
                            || track.getDisplayName().trim().equals("<unknown>")
                            || track.getDisplayName().trim().length() <= 1
                            || titleForFilename.matches("[0-9+]")) {

                        paths = filePath.split("/");
                        if (paths.length > 0) {
                            titleForFilename = paths[paths.length - 1];
                            int suffix = titleForFilename.lastIndexOf(".");
                            if (suffix > 0) {
                                titleForFilename = titleForFilename.substring(0, suffix);
                            }
                        }
                        track.setName(titleForFilename);
                    }
                } else {
                    trackMeta = meta;
                    track = deviceEntry;
                }
                // Every row that passed the filters is added here, whether it came from the cache
                // or was just built.
                rootPlaylist.addTrack(track, trackMeta);
                songCursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (songCursor != null) {
                songCursor.close();
            }
        }
        return true;
    }

    /**
     * Runs on the caller's thread. After scanning path, it rebuilds the whole song list from
     * MediaStore and, when the query succeeds, replaces and saves the app's list.
     */
    public static void scanPath(Context context, String path) {
        if (database == null) {
            database = new MediaScannerWrapper(context);
        }
        database.scanFile(path, "external", "");
        Playlist playlist = new Playlist();
        // A failed query returns before setAllSongs, leaving the app's current list untouched.
        if (!queryAudioFiles(context, playlist)) {
            return;
        }
        MusicApplication.getInstance().setAllSongs(playlist);
        MusicApplication.getInstance().saveToPlaylist(playlist);
    }

    /**
     * Creates the shared wrapper before starting the thread, because ExternalStorageScanThread
     * reads MusicScanner.database as soon as it runs; returns without waiting for the scan.
     */
    static void startScan(Context context, ScanCallback callback) {
        if (database == null) {
            database = new MediaScannerWrapper(context);
        }

        Thread scanThread = new ExternalStorageScanThread(context, callback);
        scanThread.start();
    }
}
