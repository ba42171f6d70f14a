/*
 * Shows or hides the equalizer's custom panel and preset button row together on each click. The
 * given icon shows a down arrow while they are shown and a left arrow while they are hidden.
 */
package com.dj.module;

import com.dj.act.R;

import android.view.View;
import android.widget.ImageView;

/**
 * 改变自定义版视图显示的Listener
 */
final class ToggleTwoViewsClickListener implements View.OnClickListener {
	final EqualizerPanel outer;

	private final ImageView icon;

	ToggleTwoViewsClickListener(EqualizerPanel panel, ImageView view) {
		outer = panel;
		icon = view;
	}

	@Override
	public final void onClick(View v) {
		// Only customPanel's visibility decides the branch, and presetButtonRow is set to match
		// it. The two stay in step as long as nothing else changes either one alone.
		if (outer.customPanel.getVisibility() == View.VISIBLE) {
			outer.customPanel.setVisibility(View.GONE);
			outer.presetButtonRow.setVisibility(View.GONE);
			icon.setBackgroundResource(R.drawable.left_arrow);
		} else {
			outer.customPanel.setVisibility(View.VISIBLE);
			outer.presetButtonRow.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.down_arrow);
		}
	}
}
