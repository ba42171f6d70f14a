/*
 * Runs the outcome of the low-balance dialog, which lists three ways to earn coins. Index 0 opens
 * the ads screen, 1 opens the share-target list for the track, and 2 opens the charge screen with
 * the account's id and user name as extras.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dj.act.GMChargeAct;
import com.dj.act.ad.AdsActivity;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;

import java.util.ArrayList;

/**
 * The indexes match the option order set in MusicActions.showCoinDownloadDialog.
 */
final class DownloadOptionListener implements DialogCallback {
	
	private final MessageDialog dialog;
	private final Context context;
	private final Track track;

	DownloadOptionListener(final MessageDialog dialog,
			final Context context, final Track track) {
		this.dialog = dialog;
		this.context = context;
		this.track = track;
	}

	@Override
	public final void onDialogResult(final ArrayList arg0,
			final ArrayList arg1, final ArrayList arg2,
			final int which) {
		// Closed first, so any index outside 0–2 only dismisses the dialog.
		dialog.dismiss();
		if (which == 0) {
			Intent intent = new Intent(context,
					AdsActivity.class);
			context.startActivity(intent);
		} else if (which == 1) {
			MusicActions.showShareOptions(track, context);
		} else if (which == 2) {
			Bundle bundle = new Bundle();
			// The numeric user id is sent as a string under "id", next to "username".
			bundle.putString("id", String.valueOf(MusicApplication.getInstance()
					.getAccountManager().getUserId()));
			bundle.putString("username",
					MusicApplication.getInstance().getAccountManager().getUserName());
			Intent intent = new Intent(context, GMChargeAct.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

}
