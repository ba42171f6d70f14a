/*
 * Supplies icon-over-label cells for an adapter view, built from parallel label and icon arrays.
 * Each cell is a vertical LinearLayout holding an ImageView and then a TextView, tagged with its
 * label. Recycled cells are refilled by child index, so the build order in the else branch and the
 * reuse branch must stay in step.
 */
package com.dj.module;

import android.content.Context;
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

public final class IconTextAdapter extends BaseAdapter {
	final EqualizerPanel owner;

	Context context;
	/**
	 * Parallel to icons: labels[i] is shown under drawable resource icons[i]. Both arrays must
	 * have the same length or the adapter reports no items.
	 */
	String labels[];
	int icons[];

	public IconTextAdapter(EqualizerPanel panel, Context context, String a_lable[],
			int a_icons[]) {
		owner = panel;
		this.context = context;
		labels = a_lable;
		icons = a_icons;
	}

	@Override
	public final int getCount() {
		// Missing or mismatched arrays give a count of 0, so getView is never asked for an index
		// past the shorter array; for example, 3 labels and 2 icons show nothing.
		return labels==null || icons==null || labels.length!=icons.length ? 0:labels.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items carry no data beyond their position; the label travels as the cell's view tag.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convert, ViewGroup parent) {
		LinearLayout layout = null;
		// Reuse assumes convert is a cell built by the else branch, with the image as child 0 and
		// the label as child 1.
		if (convert!=null) {
			layout = (LinearLayout) convert;
			// The tag is the label String, the same kind of tag TagItemClickListener casts to
			// String when an item is clicked.
			layout.setTag(this.labels[position]);
			TextView tv_lable = (TextView) layout.getChildAt(1);
			tv_lable.setText(this.labels[position]);
			tv_lable.setSingleLine();
			
			ImageView image = (ImageView) layout.getChildAt(0);
			image.setImageResource(this.icons[position]);
		} else {
			layout = new LinearLayout(this.context);
			layout.setTag(this.labels[position]);
			
			AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutparams);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL );
			// Padding is 10dp on the left, top and right but only 1dp at the bottom.
			layout.setPadding(SystemUtil.dipToPx(this.owner.getContext(), 10f), 
					SystemUtil.dipToPx(this.owner.getContext(), 10f), 
					SystemUtil.dipToPx(this.owner.getContext(), 10f), 
					SystemUtil.dipToPx(this.owner.getContext(), 1f));
			
			TextView v_lable = new TextView(this.context);
			v_lable.setGravity(Gravity.CENTER);
			v_lable.setTextColor(Color.WHITE);
			v_lable.setText(this.labels[position]);
			v_lable.setSingleLine();
			v_lable.setShadowLayer(2f, 0f, 0f, Color.BLACK);
			
			ImageView image = new ImageView(this.context);
			image.setImageResource(this.icons[position]);

			// Adding the image first makes it child 0 and the label child 1, the indexes the reuse
			// branch relies on.
			layout.addView(image);
			layout.addView(v_lable);
		}

		return layout;
	}

}
