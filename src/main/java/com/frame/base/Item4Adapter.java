/*
 * Fills a list or grid with Item4 views from parallel arrays of icon resource ids and labels, and
 * takes the row count from the label array. A passed-in view is reused by casting it to Item4.
 */
package com.frame.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dj.module.view.Item4;

public final class Item4Adapter extends BaseAdapter {
	
	Context context;
	int[] iconIds;
	String[] texts;
	
	public Item4Adapter(Context context,int[] iconIds,String[] texts) {
		this.context = context;
		this.iconIds = iconIds;
		this.texts = texts;
	}
	
	
	@Override
	public final int getCount() {
		return texts.length;
	}

	@Override
	public final Object getItem(int number) {
		return texts[number];
	}

	@Override
	public final long getItemId(int number) {
		return number;
	}

	@Override
	public final View getView(int number, View convertView, ViewGroup parent){
		Item4 i = null;
		if(convertView==null){
			i = new Item4(context);
		}else{
			i = (Item4) convertView;
		}
		// There are three cases: labels only, icons only with a blank label, or both. If both
		// arrays are null, the view comes back unchanged.
		if(texts!=null && iconIds==null){
			i.setLabel(texts[number]);
		}
		if(texts == null && iconIds!=null){
			i.setLabel("");
			i.setIconResource(iconIds[number]);
		}
		if(texts!=null && iconIds!=null){
			i.setLabelAndIcon(texts[number], iconIds[number]);
		}
		return i;
	}

}
