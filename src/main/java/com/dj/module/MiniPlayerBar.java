/*
 * Builds a horizontal 39dp title bar: a previous-track image button, a title area that takes the
 * remaining width and holds a TipsFlipper, then a next-track image button. The buttons and title
 * view are public fields and are made clickable, but no click listener is attached here. Callers
 * must add their own handlers and can tell the two buttons apart by their tags.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dj.module.view.TipsFlipper;
import com.frame.download.SystemUtil;

/**
 * Fixed 39dp title bar holding the previous button, a stretching title area and the next button.
 */
public final class MiniPlayerBar extends LinearLayout {

	Context context;
	public ImageView prevButton;
	public LinearLayout titleArea;
	public TipsFlipper titleView;
	public ImageView nextButton;

	public MiniPlayerBar(Context context) {
		super(context);
		this.context = context;

		// Centers the buttons and title area vertically within the fixed 39dp height.
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setBackgroundResource(R.drawable.titlebar_bg);
		// Width fills the parent; the 39dp height is converted to pixels for the current screen
		// density.
		LayoutParams layoutparams = new LayoutParams(
				LayoutParams.FILL_PARENT, SystemUtil.dipToPx(this.getContext(), 39f));
		this.setLayoutParams(layoutparams);
		
		// 前一首
		this.prevButton = new ImageView(this.getContext());
		// The string tags "1" and "2" tell the two buttons apart.
		this.prevButton.setTag("1");
		this.prevButton.setClickable(true);
		this.prevButton.setImageResource(R.drawable.playerbar_prev);
		// The 10dp left and right padding is part of the view's bounds, so it widens the touch
		// area around the arrow image.
		this.prevButton.setPadding(SystemUtil.dipToPx(this.getContext(), 10f), 
				SystemUtil.dipToPx(this.getContext(), 0f), 
				SystemUtil.dipToPx(this.getContext(), 10f), 
				SystemUtil.dipToPx(this.getContext(), 0f));
		
		// 分隔线
		ImageView v_leftLine = new ImageView(this.getContext());
		v_leftLine.setImageResource(R.drawable.titlebar_line);
		v_leftLine.setPadding(0, 0, SystemUtil.dipToPx(this.getContext(), 0f), 0);
		
		// 标题
		this.titleArea = new LinearLayout(this.getContext());
		// Weight 1 lets the title area take all the width left between the two buttons.
		LayoutParams v_leftLp= new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		this.titleArea.setLayoutParams(v_leftLp);
		this.titleArea.setGravity(Gravity.CENTER_VERTICAL);
		
		this.titleView = new TipsFlipper(this.getContext());
		// A separate LayoutParams object is made for the title view; its weight of 1 lets it fill
		// the title area.
		v_leftLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		this.titleView.setLayoutParams(v_leftLp);
		// Keeps the title text 6dp clear of the area's left and right edges.
		this.titleView.setPadding(SystemUtil.dipToPx(this.getContext(), 6f), 0, 
				SystemUtil.dipToPx(this.getContext(), 6f), 0);
		
		// Placeholder text shown until a song title is added.
		this.titleView.addText("暂无歌曲");
		this.titleArea.addView(this.titleView);
		
		// 分隔线
		ImageView v_rightLine = new ImageView(this.getContext());
		v_rightLine.setImageResource(R.drawable.titlebar_line);
		
		// 后一首
		this.nextButton = new ImageView(this.getContext());
		this.nextButton.setTag("2");
		this.nextButton.setClickable(true);
		this.nextButton.setImageResource(R.drawable.playerbar_next);
		// Same 10dp horizontal padding as the previous button, so both buttons get equal width
		// around their icons.
		this.nextButton.setPadding(SystemUtil.dipToPx(this.getContext(), 10f), 0,
				SystemUtil.dipToPx(this.getContext(), 10f), 0);
		
		// Add order sets the left-to-right layout: previous, title, next.
		this.addView(this.prevButton);
		this.addView(this.titleArea);
		this.addView(this.nextButton);
	}
}
