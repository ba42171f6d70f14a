/*
 * Supplies ActionDialog's list rows, one white single-text view per element of the owner's items
 * list. Rows are recycled through convertView.
 */
package com.dj.view.window;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.download.SystemUtil;

final class TextItemAdapter extends BaseAdapter
{
	final ActionDialog owner;
	
	public TextItemAdapter(ActionDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public final int getCount()
	{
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
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv;
	
		// Styling is applied only to newly made views; a recycled view keeps it and gets new text
		// and a new tag.
		if(convertView == null)
		{
			tv = new TextView(owner.context);
			tv.setTextSize(16);
			tv.setPadding(SystemUtil.getScreenWidth(owner.context) * 40 / 480, 0, 0, 0);
			tv.setTextColor(Color.WHITE);
			// On a 480px-wide screen the row is 63px tall with 40px of left padding.
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, SystemUtil.getScreenWidth(owner.context) * 63 / 480));
			tv.setGravity(Gravity.CENTER_VERTICAL);
		}
		else
			tv = (TextView)convertView;
		
		tv.setText((CharSequence)owner.items.get(position));
		// The tag is the item itself, so click handlers can read the row's text back from the
		// view.
		tv.setTag(owner.items.get(position));
		
		return tv;
	}
}
