/*
 * Compound button laying out an optional icon and an optional label side by side or stacked,
 * depending on the LinearLayout orientation passed in. setEnabled passes the flag to both children
 * so their state-based colours follow the container, and setOnClickListener also puts the listener
 * on the icon.
 */
package com.dj.module.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconTextButton extends LinearLayout{

	public ImageView icon;
	public TextView label;
	private int orientation;
	
	public IconTextButton(Context context, Integer iconId, String labelText, int orientation2) {
		super(context);
		orientation = orientation2;
		icon = new ImageView(getContext());
		icon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		label = new TextView(getContext());
		label.setShadowLayer(2f, 0f, 0f, Color.BLACK);
		label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// Weight 1 with MATCH_PARENT lets several of these buttons in one row split it equally.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		this.setPadding(0, 0, 0, 3);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(orientation);
		this.addView(icon);
		this.addView(label);
		label.setTextSize(13);
		this.setTextColors(new int[] { 0xFFB5B5B5, 0xFF1C304B });
		// A null icon id or label hides that child with GONE, so the remaining one is centred on
		// its own.
		if(iconId!=null){
			icon.setImageResource(iconId);
		}else{
			icon.setVisibility(View.GONE);
		}
		if(labelText != null){
			label.setText(labelText);
		}else{
			label.setVisibility(View.GONE);
		}
	}

	public final void setLabel(String label2) {
		label.setText(label2);
	}

	/**
	 * ColorStateList takes the first matching state set: colors[0] when enabled, colors[1] when
	 * disabled and not checkable, so the array must hold two colours.
	 */
	public final void setTextColors(int[] colors) {
		int states[][] = {
				{android.R.attr.state_enabled }, 
				{ -android.R.attr.state_checkable } 
		};
		label.setTextColor(new ColorStateList(states, colors));
	}

	@Override
	public final void setEnabled(boolean flag) {
		super.setEnabled(flag);
		icon.setEnabled(flag);
		label.setEnabled(flag);
	}

	@Override
	public final void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		icon.setOnClickListener(l);
	}
	
}
