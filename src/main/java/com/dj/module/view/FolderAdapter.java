/*
 * Supplies the rows for FolderPanel's ListView, reading the panel's public folders list and
 * casting each item to Playlist. The first time a row is needed, it is built entirely in code: a
 * horizontal row holding an icon cell and a vertical text column with a name line and a smaller
 * path line. Recycled rows are found again by child index, so both branches of getView must keep
 * the same view tree shape.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;

public final class FolderAdapter extends BaseAdapter
{

	final FolderPanel panel;

	public FolderAdapter(FolderPanel folderPanel)
	{
		super();
		panel = folderPanel;
	}

	public final int getCount()
	{
		// folders stays null until FolderPanel.setFolders runs, and the list shows as empty until
		// then.
		if (panel.folders == null)
			return 0;
		return panel.folders.size();
	}

	/**
	 * No item object or stable id is offered; the panel's item click listener only has the
	 * position to work from.
	 */
	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout row;
		if (convertView == null)
		{
			row = new LinearLayout(panel.context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Row height is a fixed 50 dp converted to pixels for the device.
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(panel.getContext(), 50)));
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.item2bg);
			LinearLayout iconCell = new LinearLayout(panel.context);
			// The icon cell takes 16% of the screen width; for example, a 720 px wide screen gives
			// (int)(720 × 0.16) = 115 px.
			iconCell.setLayoutParams(new LinearLayout.LayoutParams((int) (SystemUtil.getScreenWidth(panel.context) * 0.16D), ViewGroup.LayoutParams.MATCH_PARENT));
			iconCell.setGravity(Gravity.CENTER);
			row.addView(iconCell);
			LinearLayout textColumn = new LinearLayout(panel.context);
			textColumn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			textColumn.setGravity(Gravity.CENTER_VERTICAL);
			textColumn.setOrientation(LinearLayout.VERTICAL);
			// The 5 dp bottom padding lifts the path line off the row's bottom edge.
			textColumn.setPadding(0, 0, 0, SystemUtil.dipToPx(panel.context, 5));
			row.addView(textColumn);
			ImageView icon = new ImageView(panel.context);
			// The Playlist id is used directly as a drawable resource id, so every folder entry
			// must carry a valid resource id.
			icon.setImageResource(((Playlist) panel.folders.get(position)).getId());
			iconCell.addView(icon);
			TextView nameView = new TextView(panel.context);
			// Both text lines have weight 1, so they share the column's spare height equally.
			nameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			nameView.setText(((Playlist) panel.folders.get(position)).getName());
			nameView.setTextColor(Color.WHITE);
			nameView.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
			nameView.setLines(1);
			nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			nameView.setTextSize(17.0F);
			textColumn.addView(nameView);
			TextView pathView = new TextView(panel.context);
			pathView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			pathView.setText(((Playlist) panel.folders.get(position)).getPath());
			pathView.setTextColor(Color.WHITE);
			pathView.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
			pathView.setLines(1);
			pathView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			pathView.setTextSize(9.0F);
			textColumn.addView(pathView);
		} else
		{
			// Recycled row: the icon cell is child 0 and the text column is child 1, with name at
			// 0 and path at 1 inside it, matching the order in which they were added above.
			row = (LinearLayout) convertView;
			LinearLayout textColumn = (LinearLayout) row.getChildAt(1);
			TextView nameView = (TextView) textColumn.getChildAt(0);
			TextView pathView = (TextView) textColumn.getChildAt(1);
			nameView.setText(((Playlist) panel.folders.get(position)).getName());
			pathView.setText(((Playlist) panel.folders.get(position)).getPath());
			ImageView icon = (ImageView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
			// The icon is set again so a recycled row does not keep the previous folder's image.
			icon.setImageResource(((Playlist) panel.folders.get(position)).getId());
		}
		return row;
	}

}
