/*
 * Supplies GridDialog's cells, one image per entry of the dialog's items list, each entry a
 * drawable resource id; getItemId returns 0 for every position.
 */
package com.dj.view.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class GridImageAdapter extends BaseAdapter {
	
	final GridDialog owner;
	
	public GridImageAdapter(GridDialog owner)	{
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {		 
		return owner.items.get(position);
	}

	@Override
	public long getItemId(int position) {		 
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ImageView(owner.context);
			// New cells are squares two cellSize units wide, 128px for a cellSize of 64; recycled
			// cells keep that size.
			convertView.setLayoutParams(new AbsListView.LayoutParams(owner.cellSize * 2, owner.cellSize * 2));

		} 
		((ImageView)convertView).setBackgroundResource((Integer) owner.items.get(position));
		// Tagging the cell with its resource id lets an item click listener read it from the view.
		convertView.setTag(owner.items.get(position));
		return convertView;
	}
}
