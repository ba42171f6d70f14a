/*
 * Finishes the first half of a two-step flip. When the outgoing rotation ends, the hidden view is
 * removed from layout and the new view is shown, then rotated back into place.
 */
package com.dj.act;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

final class FlipAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	private View hideView;
	private View showView;

	public FlipAnimationListener(MainActivity activity, View hideView, View showView) {
		super();
		this.activity = activity;
		this.hideView = hideView;
		this.showView = showView;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		hideView.setVisibility(View.GONE);
		showView.setVisibility(View.VISIBLE);
		// Showing the settings layout also removes the top and bottom bars; showing any other view
		// leaves the bars unchanged.
		if (showView == (View) activity.settingsLayout) {
			activity.topBar.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.GONE);
		}
		// Coming from the menu, the new view turns from 90 to 0 degrees; from any other view it
		// turns from 270 to 360, so both paths end face-on.
		if (hideView == (View) activity.menuLayout)
			activity.rotateView(showView, 90.0f, 0.0f, false, new DecelerateInterpolator(), null);
		else
			activity.rotateView(showView, 270.0f, 360.0f, false, new DecelerateInterpolator(), null);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

}
