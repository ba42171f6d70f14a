/*
 * Posted to the main looper when a scan begins, so that onScanStart runs there. run uses only the
 * callback.
 */
package com.alvirel;

import com.dj.util.ScanCallback;

final class ScanStartNotifier implements Runnable {
	
	private final ScanCallback callback;
	final MusicScanner owner;
	
	ScanStartNotifier (MusicScanner owner,ScanCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void run () {
	  callback.onScanStart ();
	}
}
