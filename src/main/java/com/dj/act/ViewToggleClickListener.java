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
		int flag = (Integer) view.getTag();
		if (flag == 0) {
			MainActivity.toggleSettings(this.activity);
		}
		if (flag == 4) {
			if (this.activity.menuLayout.getVisibility() == 8) {
				if (this.activity.settingsLayout.getVisibility() == 8) {
					MainActivity mainActivity = this.activity;
					MainActivity.slideVertical(
							this.activity.menuLayout,
							1.0F,
							0.0F,
							new DecelerateInterpolator());
					this.activity.menuLayout.setVisibility(0);
				}
				else {
					MainActivity mainActivity = this.activity;
					MainActivity.rotateView(this.activity.settingsLayout, 0.0F,
							90.0F, true, new AccelerateInterpolator(),
							new FlipAnimationListener(this.activity,
									this.activity.settingsLayout,
									this.activity.menuLayout));
				}
				this.activity.topBar.setVisibility(8);
				this.activity.bottomBar.setVisibility(0);

				this.activity.bottomPanel.setVisibility(8);
			}
			else {
				MainActivity mainActivity = this.activity;
				MainActivity.slideVertical(
						this.activity.menuLayout, 0.0F,
						1.0F, new AccelerateInterpolator());
				this.activity.menuLayout.setVisibility(8);
				this.activity.topBar.setVisibility(0);
				this.activity.bottomBar.setVisibility(8);
				this.activity.bottomPanel.setVisibility(8);
			}
		}
	}
}
