/*
 * Holds the icon and label views that IconListAdapter creates for one row.
 */
package com.dj.view.window;

import android.widget.ImageView;
import android.widget.TextView;

final class IconListViewHolder
{
	final IconListAdapter adapter;
	
	IconListViewHolder(IconListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView label;
}
