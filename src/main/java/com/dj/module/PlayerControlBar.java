/*
 * Builds a horizontal row of five equal-width image buttons for mode, previous, play/pause, next
 * and list, all sharing one click listener. The play/pause view also gets a long-click listener
 * and is passed to MusicApplication.setBackgroundImage after its image is set. Work for previous,
 * play/pause and next is kept in three Runnable fields built during field initialization. The
 * player is read from the application's player manager as the last step of the constructor, after
 * all five buttons are added.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;
import com.music.player.PlayerControl;

/**
 * Row of five equally weighted buttons; tags 0 to 4 identify them to the shared click listener.
 */
public final class PlayerControlBar extends LinearLayout {
	/**
	 * Called before the built-in handling for every button click.
	 */
	View.OnClickListener extraClickListener;

	/**
	 * Created as a field initializer, so it already exists when the constructor body attaches it
	 * to each button.
	 */
	private OnClickListener buttonListener = new ControlClickListener(this);

	private ImageView modeButton;
	private ImageView favoriteButton;
	private ImageView downloadButton;

	/**
	 * Stays null until the end of the constructor, after the task Runnables have already been
	 * created.
	 */
	PlayerControl player;

	/**
	 * These tasks run on new threads started per click, not on the UI thread.
	 */
	Runnable previousTask = new PreviousTrackTask(this);
	Runnable playPauseTask = new PlayPauseTask(this);
	Runnable nextTask = new NextTrackTask(this);

	public PlayerControlBar(Context context) {
		super(context);

		// Fills the parent in both directions, so the weighted buttons share the parent's full
		// width.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setPadding(SystemUtil.dipToPx(this.getContext(), 10f), 0, 
				SystemUtil.dipToPx(this.getContext(), 10f), 0);
		
		// 模式按钮
		modeButton = new ImageView(this.getContext());
		modeButton.setImageResource(
				R.drawable.cover_player_ctrl_loop_all);
		// Only the mode and list buttons get 5dp top and bottom padding; the three middle buttons
		// have none.
		modeButton.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5f), 0,
				SystemUtil.dipToPx(this.getContext(), 5f));
		// Width WRAP_CONTENT with weight 1 gives every button an equal share of the leftover
		// width.
		modeButton.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		modeButton.setClickable(true);
		modeButton.setTag(Integer.valueOf(0));
		modeButton.setOnClickListener(this.buttonListener);
		
		// 上一首按钮
		ImageView prevButton = new ImageView(this.getContext());
		prevButton.setClickable(true);
		prevButton.setImageResource(R.drawable.cover_player_ctrl_prev);
		prevButton.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		prevButton.setTag(Integer.valueOf(1));
		prevButton.setOnClickListener(this.buttonListener);
		
		// 播放/暂停 按钮
		favoriteButton = new ImageView(this.getContext());
		favoriteButton.setClickable(true);
		favoriteButton.setImageResource(R.drawable.cover_player_ctrl_play);
		favoriteButton.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		favoriteButton.setTag(Integer.valueOf(2));
		favoriteButton.setOnClickListener(this.buttonListener);
		// A long press runs FavoriteLongClickListener in addition to the ordinary click handling.
		favoriteButton.setOnLongClickListener(new FavoriteLongClickListener(this));
		
		MusicApplication.getInstance().setBackgroundImage(favoriteButton);
		
		// 下一首按钮
		ImageView nextButton = new ImageView(this.getContext());
		nextButton.setClickable(true);
		nextButton.setImageResource(R.drawable.cover_player_ctrl_next);
		nextButton.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		nextButton.setTag(Integer.valueOf(3));
		nextButton.setOnClickListener(this.buttonListener);
		
		// 下载按钮
		downloadButton = new ImageView(this.getContext());
		downloadButton.setClickable(true);
		downloadButton.setImageResource(R.drawable.cover_player_ctrl_list);
		downloadButton.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5f), 0,
				SystemUtil.dipToPx(this.getContext(), 5f));
		downloadButton.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		downloadButton.setTag(Integer.valueOf(4));
		downloadButton.setOnClickListener(this.buttonListener);
		
		// Add order sets the left-to-right layout, matching tags 0 to 4.
		this.addView(modeButton);
		this.addView(prevButton);
		this.addView(favoriteButton);
		this.addView(nextButton);
		this.addView(downloadButton);
		
		// 播放器
		this.player = MusicApplication.getInstance().getPlayerManager();
	}
	
	/**
	 * Replaces any listener set earlier; only one extra listener is held at a time.
	 */
	public final void setExtraClickListener(View.OnClickListener listener) {
		extraClickListener = listener;
	}
}
