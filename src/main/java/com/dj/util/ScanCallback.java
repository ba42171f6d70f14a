/*
 * Notified by a storage scan when it begins and when it ends.
 */
package com.dj.util;

public interface ScanCallback {

    public void onScanStart();

    public void onScanFinish();
}
