/*
 * Builds a vertical bar with a five-column icon grid above a one-line hint text that starts
 * hidden. Grid clicks go to GridItemClickListener, which keeps a reference back to this bar so it
 * can read itemClickListener and its context. refresh() recomputes loggedIn from the current song,
 * then asks the adapter, which was given this bar, to redraw its cells.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;
import com.music.track.Track;

/**
 * [操作网格]
 */
public final class ActionGridBar extends LinearLayout {
	/**
	 * Labels are empty, so the grid shows icons only; both arrays keep five entries to match the
	 * five columns.
	 */
	public String labels[] = { "", "", "", "", "" };
	/**
	 * Set from whether the current song is valid, not from any session state.
	 */
	public boolean loggedIn = false;
	/**
	 * Index order matches the positions 0 to 4 that GridItemClickListener acts on, so reordering
	 * icons changes which action a cell runs.
	 */
	public int icons[] = { R.drawable.music_operate_comment, R.drawable.music_operate_collection,
			R.drawable.music_operate_download,
			R.drawable.music_operate_mix_download, R.drawable.music_operate_post };
	private ImageTextAdapter adapter;
	public TextView hintView;
	public AdapterView.OnItemClickListener itemClickListener;

	public ActionGridBar(Context context) {
		super(context);

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);

		// Field initializers have already run at this point, so labels and icons are filled when
		// handed to the adapter.
		adapter = new ImageTextAdapter(this, this.getContext(),
				labels, icons);

		GridView grid = new GridView(this.getContext());
		grid.setGravity(Gravity.CENTER);
		grid.setNumColumns(5);
		grid.setAdapter(adapter);
		grid.setBackgroundResource(R.drawable.music_operate_list_bg);
		grid.setOnItemClickListener(new GridItemClickListener(this));
		grid.setSelector(R.drawable.app_list_item_click_bg);

		this.addView(grid);

		hintView = new TextView(this.getContext());
		hintView.setTextColor(Color.WHITE);
		hintView.setSingleLine();
		hintView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		hintView.setGravity(Gravity.CENTER);
		hintView.setPadding(0, SystemUtil.dipToPx(this.getContext(), 4f), 0,
				SystemUtil.dipToPx(this.getContext(), 4f));
		// INVISIBLE rather than GONE keeps the hint's height reserved, so the grid does not shift
		// when a hint is shown.
		hintView.setVisibility(View.INVISIBLE);

		this.addView(hintView);
	}

	/**
	 * 刷新操作网格状态
	 */
	public final void refresh() {
		// Each refresh also clears and hides the hint text.
		Track t = MusicApplication.getInstance().getCurrentSong().getTrack().copy();
		// Both a null copy and an invalid track leave loggedIn false.
		if (t != null && t.isValid()) {
			loggedIn = true;
		} else {
			loggedIn = false;
		}
		
		// Makes the grid rebuild its cells so they pick up the new loggedIn value.
		adapter.notifyDataSetChanged();
		hintView.setText("");
		hintView.setVisibility(View.INVISIBLE);
	}
}
