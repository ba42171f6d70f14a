/*
 * Posted to the main looper when a scan ends, so that onScanFinish runs there. run uses only the
 * callback.
 */
package com.alvirel;

import com.dj.util.ScanCallback;

final class ScanEndNotifier implements Runnable {
	
	final MusicScanner owner;
	private final ScanCallback callback;
	
	ScanEndNotifier (MusicScanner owner,ScanCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void run () {
	  callback.onScanFinish ();
	}
}
