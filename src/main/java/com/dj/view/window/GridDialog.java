/*
 * Shows a dialog with a title bar above a three-column grid of image cells and an optional row of
 * buttons. The constructor sizes everything from 60% of the screen width. setItems feeds the grid
 * its drawable ids through GridImageAdapter, and callers attach the item and button listeners.
 * dismiss discards the root layout, and show rebuilds it from the kept title bar and body, so the
 * dialog can be shown again with its title, grid and buttons intact.
 */
package com.dj.view.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.R;
import com.frame.download.SystemUtil;

import java.util.ArrayList;

public final class GridDialog extends Dialog {
	private LinearLayout root;
	private LinearLayout titleBar;
	private LinearLayout contentBody;
	private GridView grid;

	/**
	 * Dialog width in pixels, 60% of the screen width; also used as the content layout's width.
	 */
	private int sidePadding = 0;
	private int columns = 3;
	
	Context context;
	/**
	 * Grid unit: padding and spacing are one unit each, and each cell is two units square.
	 */
	int cellSize = 0;

	public GridDialog(Context context) {
		super(context);
		this.context = context;
		this.columns = 3;
		this.sidePadding = (int)(SystemUtil.getScreenWidth(this.context) * 0.6);
		// With 3 columns the width splits into 3 * 2 cell units plus 4 gaps, 10 units in all. A
		// 1080px screen gives a 648px width and a cellSize of 64, so padding, spacing and the
		// 128px cells use 640px.
		this.cellSize = this.sidePadding / (this.columns * 2 + (this.columns + 1));
		
		this.root = new LinearLayout(this.context);
		this.root.setOrientation(LinearLayout.VERTICAL);
		
		this.titleBar = new LinearLayout(this.context);
		this.titleBar.setOrientation(LinearLayout.VERTICAL);
		this.titleBar.setGravity(Gravity.CENTER);	 
		this.titleBar.setBackgroundResource(R.drawable.gdiwindow_header_normal);
		this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.context, 40)));
		this.titleBar.setPadding(SystemUtil.dipToPx(this.context, 15), 0, SystemUtil.dipToPx(this.context, 15), 0);
		
		this.contentBody = new LinearLayout(this.context);
		this.contentBody.setOrientation(LinearLayout.VERTICAL);
		this.grid = new GridView(this.context);
		this.grid.setNumColumns(this.columns);
		this.grid.setGravity(Gravity.CENTER);
		this.grid.setCacheColorHint(0x00000000);
		this.grid.setSelector(R.drawable.gdiwindow_bg_appitem_left);
		this.grid.setPadding(this.cellSize, this.cellSize, this.cellSize, this.cellSize);
		this.grid.setVerticalSpacing(this.cellSize);
		this.grid.setHorizontalSpacing(this.cellSize);
		this.grid.setFocusableInTouchMode(true);
		this.grid.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f));
		this.contentBody.addView(this.grid);
		
		this.root.addView(this.titleBar);
		this.root.addView(this.contentBody);
		
		// Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		this.setContentView(this.root, new LinearLayout.LayoutParams(this.sidePadding,
				LayoutParams.WRAP_CONTENT, 1.0f));
	}
 
	public final void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.grid.setOnItemClickListener(onItemClickListener);
	}

	public final void addTitle(String title) {
		TextView code = new FocusedTitleView (this, this.context);
		code.setGravity(Gravity.CENTER);
		code.setText(title);
		code.setTextColor(Color.BLACK);		 
		code.setTextSize(16);
		code.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		code.setSingleLine(true);
		code.setMarqueeRepeatLimit(6);
		code.setSingleLine();
		this.titleBar.addView(code);
	}

	ArrayList items;
	
	/**
	 * items must hold Integer drawable resource ids, because the adapter casts each one; a new
	 * adapter is set on every call, so the grid reloads.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		grid.setAdapter(new GridImageAdapter(this));
	}

	/**
	 * Appends a divider and one row of equal-weight buttons below the grid, each tagged with its
	 * index. All buttons share onClickListener through ClickForwarder, so the listener tells them
	 * apart by the view's tag.
	 */
	public final void addButtons(String[] buttonNames, View.OnClickListener onClickListener) {
		ImageView splitLine = new ImageView(this.getContext());
		splitLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		splitLine.setBackgroundResource(R.drawable.gdiwindow_split);
		this.contentBody.addView(splitLine);

		LinearLayout blinks = new LinearLayout(this.getContext());
		blinks.setOrientation(LinearLayout.HORIZONTAL);
		blinks.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.getContext(), 40)));
		blinks.setGravity(Gravity.CENTER_VERTICAL);

		for(int i=0;i<buttonNames.length;i++)	{
			String label = buttonNames[i];
			TextView buttonWrap = new Button(this.getContext());
			buttonWrap.setBackgroundResource(R.drawable.gdiwindow_bg_appitem_left);
			buttonWrap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
			buttonWrap.setGravity(Gravity.CENTER);
			buttonWrap.setTag(Integer.valueOf(i));
			buttonWrap.setText(label);
			buttonWrap.setSingleLine();
			buttonWrap.setSingleLine(true);
			buttonWrap.setTextSize(16);
			buttonWrap.setTextColor(Color.WHITE);	
			buttonWrap.setOnClickListener(new ClickForwarder(this, onClickListener));
			blinks.addView(buttonWrap);       
		}
		this.contentBody.addView(blinks);
	}
	 
	@Override
	public void dismiss() {
		super.dismiss();
		if (this.root != null) {
			// removeAllViews detaches titleBar and contentBody so show can add them to a fresh
			// root; a view that already has a parent cannot be added to another.
			this.root.removeAllViews();
			this.root = null;
		}
	}

	@Override
	public void show() { 
		// Null only after dismiss; rebuilds the root as the constructor did, reusing the existing
		// title bar and body.
		if (this.root == null) {
			this.root = new LinearLayout(this.context);
			this.root.setOrientation(LinearLayout.VERTICAL);
			this.root.addView(this.titleBar);
			this.root.addView(this.contentBody);
			this.setContentView(this.root, new LinearLayout.LayoutParams(this.sidePadding,
					LayoutParams.WRAP_CONTENT, 1.0f));
		}
		super.show();
	}
}
