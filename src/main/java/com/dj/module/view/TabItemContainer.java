/*
 * Horizontal control bar with a padded background, into which callers add tab views one at a time
 * through addTab.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.frame.download.SystemUtil;

public final class TabItemContainer extends LinearLayout {

	public TabItemContainer(Context context) {
		super(context);
		setBackgroundResource(R.drawable.control_bar_bg);
		setPadding(SystemUtil.dipToPx(getContext(), 7f), SystemUtil.dipToPx(getContext(), 5f), SystemUtil.dipToPx(getContext(), 7f), SystemUtil.dipToPx(getContext(), 5f));
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
	}



	/**
	 * Each tab gets weight 1, so the tabs share the width equally; the tag lets one shared
	 * listener, such as CollectAddClickListener reading an Integer tag, tell them apart.
	 */
	public final void addTab(View label, Object tag, View.OnClickListener listener) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		label.setLayoutParams(layoutParams);
		label.setTag(tag);
		label.setOnClickListener(listener);
		addView(label);
	}
}
