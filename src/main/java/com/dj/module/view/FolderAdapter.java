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

/**
 * Adapter over FolderPanel.folders. It reads the panel field each time, so a new list shows only
 * after a notify call, which setFolders makes.
 */
public final class FolderAdapter extends BaseAdapter
{

	final FolderPanel panel;

	public FolderAdapter(FolderPanel paramFolderPanel)
	{
		super();
		panel = paramFolderPanel;
	}

	public final int getCount()
	{
		// A null list shows as an empty list.
		if (panel.folders == null)
			return 0;
		return panel.folders.size();
	}

	public final Object getItem(int paramInt)
	{
		// Items and ids carry no data here, so click handlers must work from the position.
		return null;
	}

	public final long getItemId(int paramInt)
	{
		return 0L;
	}

	/**
	 * Each row has an icon cell 16% of the screen wide, then a column with the name above the
	 * path. On a 720 px screen the cell is (int) 115.2 = 115 px.
	 */
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		LinearLayout localLinearLayout1;
		if (paramView == null)
		{
			localLinearLayout1 = new LinearLayout(panel.context);
			localLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(panel.getContext(), 50)));
			localLinearLayout1.setGravity(Gravity.CENTER_VERTICAL);
			localLinearLayout1.setBackgroundResource(R.drawable.item2bg);
			LinearLayout localLinearLayout2 = new LinearLayout(panel.context);
			localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams((int) (SystemUtil.getScreenWidth(panel.context) * 0.16D), ViewGroup.LayoutParams.MATCH_PARENT));
			localLinearLayout2.setGravity(Gravity.CENTER);
			localLinearLayout1.addView(localLinearLayout2);
			LinearLayout localLinearLayout3 = new LinearLayout(panel.context);
			localLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			localLinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
			localLinearLayout3.setOrientation(LinearLayout.VERTICAL);
			localLinearLayout3.setPadding(0, 0, 0, SystemUtil.dipToPx(panel.context, 5));
			localLinearLayout1.addView(localLinearLayout3);
			ImageView localImageView = new ImageView(panel.context);
			// The icon resource id is taken from the playlist's id.
			localImageView.setImageResource(((Playlist) panel.folders.get(paramInt)).getId());
			localLinearLayout2.addView(localImageView);
			TextView localTextView1 = new TextView(panel.context);
			localTextView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			localTextView1.setText(((Playlist) panel.folders.get(paramInt)).getName());
			localTextView1.setTextColor(Color.WHITE);
			localTextView1.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
			localTextView1.setLines(1);
			localTextView1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			localTextView1.setTextSize(17.0F);
			localLinearLayout3.addView(localTextView1);
			TextView localTextView2 = new TextView(panel.context);
			localTextView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			localTextView2.setText(((Playlist) panel.folders.get(paramInt)).getPath());
			localTextView2.setTextColor(Color.WHITE);
			localTextView2.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
			localTextView2.setLines(1);
			// 83 places the path at bottom-left.
			localTextView2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			localTextView2.setTextSize(9.0F);
			localLinearLayout3.addView(localTextView2);
		} else
		{
			// Recycled rows depend on the child order built above: child 1 is the text column, and
			// its children 0 and 1 are the name and the path.
			localLinearLayout1 = (LinearLayout) paramView;
			LinearLayout localLinearLayout3 = (LinearLayout) localLinearLayout1.getChildAt(1);
			TextView localTextView1 = (TextView) localLinearLayout3.getChildAt(0);
			TextView localTextView2 = (TextView) localLinearLayout3.getChildAt(1);
			localTextView1.setText(((Playlist) panel.folders.get(paramInt)).getName());
			localTextView2.setText(((Playlist) panel.folders.get(paramInt)).getPath());
			ImageView localImageView = (ImageView) ((LinearLayout) localLinearLayout1.getChildAt(0)).getChildAt(0);
			localImageView.setImageResource(((Playlist) panel.folders.get(paramInt)).getId());
		}
		return localLinearLayout1;
	}

}
