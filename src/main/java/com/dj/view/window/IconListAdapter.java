/*
 * Supplies the rows of IconListDialog's list from the owner's parallel items and icons lists. Each
 * row is a horizontal layout holding an icon and a white label. Sizes scale with screen width on a
 * 480-unit base.
 */
package com.dj.view.window;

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

final class IconListAdapter extends BaseAdapter
{
	final IconListDialog owner;
	
	public IconListAdapter(IconListDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public final int getCount()
	{
		// The count comes from items alone, so icons needs at least as many entries, or getView
		// fails at the first position it lacks.
		return owner.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return owner.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		IconListViewHolder holder;
		
		// A fresh row is built on each call; convertView is ignored and the holder is not stored
		// on the view.
		holder = new IconListViewHolder(this);
	
		LinearLayout el = new LinearLayout(owner.context);
		el.setOrientation(LinearLayout.HORIZONTAL);
		el.setPadding(SystemUtil.getScreenWidth(owner.context) * 40 / 480, 0, 0, 0);
		// Row height is width * 63 / 480 in integer math; a 720px screen gives 45360 / 480 = 94px.
		el.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, SystemUtil.getScreenWidth(owner.context) * 63 / 480));
		el.setGravity(Gravity.CENTER_VERTICAL);
		
		holder.icon = new ImageView(owner.context);
		holder.icon.setLayoutParams(new LinearLayout.LayoutParams(SystemUtil.getScreenWidth(owner.context) * 32 / 480, SystemUtil.getScreenWidth(owner.context) * 32 / 480));
		holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		holder.label = new TextView(owner.context);
		holder.label.setTextSize(16);
		holder.label.setPadding(SystemUtil.getScreenWidth(owner.context) * 5 / 480, 0, 0, 0);
		holder.label.setTextColor(Color.WHITE);
		holder.label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, SystemUtil.getScreenWidth(owner.context) * 63 / 480));
		holder.label.setGravity(Gravity.CENTER_VERTICAL);
		
		holder.label.setText((CharSequence) owner.items.get(position));
		// Each icons entry must be an Integer drawable resource id, or the cast fails.
		holder.icon.setImageResource((Integer) owner.icons.get(position));
		
		el.addView(holder.icon);
		el.addView(holder.label);
		// The row's tag is its item text, so a click listener can read it from the clicked view.
		el.setTag(owner.items.get(position));
		
		return el;
	}
}
