/*
 * Builds one row of the download list from a layout resource and fills it from a DownloadItem in
 * bind. DownloadListAdapter calls bind for both new and recycled rows. Sizes scale from the screen
 * width against a base of 480. The action icon carries the item as its tag for the delete dialog.
 */
package com.download.view;

import com.dj.act.R;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.model.DownloadItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class DownloadItemView extends LinearLayout {

	private Activity activity;
	/**
	 * Screen width in pixels, read once in the constructor and used for the row height and
	 * padding.
	 */
	private int width;
	public ImageView actionIcon;
	public TextView titleView;
	public ImageView icon;
	public TextView speedView;
	public TextView sizeView;
	public ProgressBar progressBar;

	public DownloadItemView(Activity activity) {
		super(activity);
		this.activity = activity;
		width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
		inflate(getContext(), R.layout.download_panel_item, this);
		// Row height scales with screen width against 480: a width of 480 gives 88, a width of 720
		// gives 132.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, width * 88 / 480));
		setGravity(Gravity.CENTER_VERTICAL);
		icon = (ImageView) findViewById(R.id.download_item_icon);
		
		titleView = (TextView) findViewById(R.id.download_item_title);
		speedView = (TextView) findViewById(R.id.download_item_speed);
		progressBar = (ProgressBar) findViewById(R.id.download_item_progressbar);
		sizeView = (TextView) findViewById(R.id.download_item_size);
		actionIcon = (ImageView) findViewById(R.id.download_item_icon_action);
		styleText(titleView,2);
		styleText(speedView,1);
		styleText(sizeView,1);
	}

	private void styleText(TextView view,int line) {
		view.setTextColor(Color.WHITE);
		view.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
		// Left padding scales like the row height, 10 at width 480 and 15 at 720; right padding
		// stays at 10 pixels.
		view.setPadding(width * 10 / 480, 0, 10, 0);
		view.setLines(line);
	}

	public final void bind(DownloadItem item,
			View.OnClickListener listener) {
		// Only states 0, 1, 2 and 4 set the icon; any other state keeps the image left by an
		// earlier bind of a recycled row.
		if (item.getState() == 2) {
			icon.setImageResource(R.drawable.download_item_playing);
		}
		if (item.getState() == 0) {
			icon.setImageResource(R.drawable.download_item_wating);
		}

		if (item.getState() == 4) {
			icon.setImageResource(R.drawable.download_item_pause);
		}

		if (item.getState() == 1) {
			icon.setImageResource(R.drawable.download_item_finish);
		}

		String str = item.getFileName();
		if (str != null)
			this.titleView.setText(str);
		else
			this.titleView.setText("");
		float f = item.getSpeed();
		// Uses the default-locale format with at most two fraction digits: 1536 b/s shows as 1.5
		// kb/s, and 2097152 b/s as 2 mb/s.
		DecimalFormat formater = (DecimalFormat) NumberFormat.getInstance();
		formater.setMaximumFractionDigits(2);
		String kb = "";
		if (f < 1024) {
			kb = "" + formater.format(f) + " b/s";
		} else if (f >= 1024 && f < 1024 * 1024) {
			kb = "" + formater.format(f / 1024) + " kb/s";
		} else if (f >= 1024 * 1024) {
			kb = "" + formater.format(f / (1024 * 1024)) + " mb/s";
		}
		this.speedView.setText(kb);

		// The bar counts whole kilobytes so that large byte counts fit: 5242880 bytes gives a max
		// of 5120.
		this.progressBar.setMax(item.getFileSize() / 1024);
		this.progressBar.setProgress(item.getLoadedSize() / 1024);
		Double loadedMb = Double.valueOf(item.getLoadedSize()
				/ (1024.0D * 1024.0D));
		Double totalMb = Double.valueOf(item.getFileSize()
				/ (1024.0D * 1024.0D));
		// Loaded and total sizes show in megabytes with two decimals, so 1572864 of 5242880 reads
		// 1.50M/5.00M.
		DecimalFormat Mb = new DecimalFormat("0.00");
		this.sizeView.setText(Mb.format(loadedMb) + "M" + "/"
				+ Mb.format(totalMb) + "M");
		this.actionIcon.setTag(item);
		this.actionIcon.setOnClickListener(listener);
	}
}
