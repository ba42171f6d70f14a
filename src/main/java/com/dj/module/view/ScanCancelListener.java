/*
 * When the scan progress dialog is cancelled, clears the UserMusic loaded flag so that another
 * scan can be started.
 */
package com.dj.module.view;

import android.content.DialogInterface;

final class ScanCancelListener implements DialogInterface.OnCancelListener {
	
	final ScanTaskCallback callback;

	ScanCancelListener(ScanTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.parent.userMusic.loaded = false;
	}

}
