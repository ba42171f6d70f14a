package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.bean.SmsItem;

/** Wrapper for the row views in the data list. */
public final class SongInfoView extends LinearLayout {
	public TextView title;
	public TextView artist;
	public TextView duration;
	public TextView badge;
	
	public SongInfoView(Context context) {
		super(context);
		// Inflated into this view, so the children are found with findViewById below.
		inflate(getContext(), R.layout.sms_item, this);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
		title = (TextView) findViewById(R.id.sms_item_title);
		artist = (TextView) findViewById(R.id.sms_item_singer);
		duration = (TextView) findViewById(R.id.sms_item_time);
		badge = (TextView) findViewById(R.id.sms_item_badge);
		// Hidden until setBadge is called.
		badge.setVisibility(View.GONE);
	}
	

	public final void hideBadge() {
		badge.setVisibility(View.GONE);
	}
	
	/**
	 * Type 0 fills all three texts and shows the title. Type 1 hides the
	 * title, and other types change no text. Status 1 (unread) is white, 0 (read) is grey, and others
	 * keep the previous colours.
	 */
	public final void bind(SmsItem data){
		if (data.getType() == 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(((SmsItem) data).getTitle());
			duration.setText(((SmsItem) data).getAddTime());
			artist.setText(((SmsItem) data).getUserName());
		} else if (data.getType() == 1) {
			title.setVisibility(View.GONE);
			duration.setText(((SmsItem) data).getAddTime());
			artist.setText(((SmsItem) data).getUserName());
		}
		if (data.getStatus() == 1) {
			title.setTextColor(Color.WHITE);
			duration.setTextColor(Color.WHITE);
			artist.setTextColor(Color.WHITE);
			badge.setTextColor(Color.WHITE);
		}
		if (data.getStatus() == 0) {
			title.setTextColor(0xFF999999);
			duration.setTextColor(0xFF999999);
			artist.setTextColor(0xFF999999);
			badge.setTextColor(0xFF999999);
		}
	}
	
	
	public final void setBadge(String text) {
		badge.setVisibility(View.VISIBLE);
		badge.setText(text);
	}
}
