/*
 * Runs when the splash animation ends. It hides and empties the splash layout, creates the exit
 * dialog helper and the ad launcher, and then records in the activity's preferences that the
 * splash has been shown.
 */
package com.dj.act;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

import com.alvirel.plugin.AdLauncher;
import com.alvirel.plugin.ExitDialog;

final class FlyingAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	FlyingAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.splashLayout.setVisibility(View.GONE);
		this.activity.splashLayout.removeAllViews();

		SharedPreferences sharedPreferences = this.activity.getPreferences(0);
		// pluginHelper is read later by the settings menu, which passes it to showExitConfirm.
		this.activity.pluginHelper = new ExitDialog(this.activity, this.activity);

		new AdLauncher(this.activity);

		int showTime = sharedPreferences.getInt("key_show_flying_times", 0);

		// The counter only moves from 0 or below up to 1 and is left alone once positive, so it
		// works as a shown-at-least-once flag: 0 becomes 1, and 1 stays 1.
		if (showTime <= 0) {
			showTime++;
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("key_show_flying_times", showTime);
			editor.commit();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
