/*
 * Walks the whole external storage root on a background thread, passing the callback to
 * com.alvirel.MusicScanner.scanDirectory together with the shared MusicScanner.database wrapper.
 */
package com.dj.util;

import android.content.Context;
import android.os.Environment;


final class ExternalStorageScanThread extends Thread{
    private final Context context;
    private final ScanCallback callback;
    
    ExternalStorageScanThread(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // MusicScanner.database must already be set; startScan creates it before starting this
        // thread.
        com.alvirel.MusicScanner scanner = new com.alvirel.MusicScanner(context, MusicScanner.database);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        scanner.scanDirectory(root, callback);
    }
}
