/*
 * Handles clicks on views tagged with an integer. Tag 0 toggles the settings view. Tag 4 brings
 * the menu layout in or out and swaps the top and bottom bars to match. Other tags do nothing.
 */
package com.dj.act;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

final class ViewToggleClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	ViewToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be a non-null Integer because it is unboxed here.
		int flag = (Integer) view.getTag();
		if (flag == 0) {
			MainActivity.toggleSettings(this.activity);
		}
		if (flag == 4) {
			if (this.activity.menuLayout.getVisibility() == View.GONE) {
				// When settings are showing, the menu is reached by flipping the settings layout
				// instead of sliding. FlipAnimationListener gets both layouts.
				if (this.activity.settingsLayout.getVisibility() == View.GONE) {
					MainActivity.slideVertical(
							this.activity.menuLayout,
							1.0F,
							0.0F,
							new DecelerateInterpolator());
					this.activity.menuLayout.setVisibility(View.VISIBLE);
				}
				else {
					MainActivity.rotateView(this.activity.settingsLayout, 0.0F,
							90.0F, true, new AccelerateInterpolator(),
							new FlipAnimationListener(this.activity,
									this.activity.settingsLayout,
									this.activity.menuLayout));
				}
				this.activity.topBar.setVisibility(View.GONE);
				this.activity.bottomBar.setVisibility(View.VISIBLE);

				// The bottom panel is hidden in both directions.
				this.activity.bottomPanel.setVisibility(View.GONE);
			}
			else {
				// Sliding out runs from offset 0 to 1 with acceleration, the reverse of the
				// decelerating 1-to-0 slide in.
				MainActivity.slideVertical(
						this.activity.menuLayout, 0.0F,
						1.0F, new AccelerateInterpolator());
				this.activity.menuLayout.setVisibility(View.GONE);
				this.activity.topBar.setVisibility(View.VISIBLE);
				this.activity.bottomBar.setVisibility(View.GONE);
				this.activity.bottomPanel.setVisibility(View.GONE);
			}
		}
	}
}
