/*
 * Supplies grid cells with an icon above a label, one cell per index of the parallel labels and
 * icons arrays. getCount reports zero unless both arrays exist and have the same length, so
 * getView is only asked for indexes valid in both. getView either rebinds a recycled cell or
 * builds a new one. Each cell's icon is enabled only while owner.loggedIn is true.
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

public final class ImageTextAdapter extends BaseAdapter
{
    int[]       icons;
    Context     context;
    String[]    labels;
    
    final ActionGridBar owner;

    @Override
    public final int getCount()
    {
        // For example, three labels with two icons gives a count of 0 and an empty grid, not an
        // index error in getView.
        if ((labels == null) || (icons == null) || (labels.length != icons.length))
        {
            return 0;
        }

        return labels.length;
    }

    @Override
    public final Object getItem(int position)
    {
        // The item is just the boxed position, matching getItemId.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout cell;

        // The reuse branch depends on the child order set up below: icon at index 0, label at
        // index 1.
        if (convertView != null)
        {
            cell = (LinearLayout) convertView;
            ((TextView) cell.getChildAt(1)).setText(labels[position]);
            ImageView icon = (ImageView) cell.getChildAt(0);
            icon.setImageResource(icons[position]);
            // Rebinding refreshes the enabled state as well, so a recycled cell follows the
            // current login state.
            icon.setEnabled(owner.loggedIn);
        }

        else
        {
            cell = new LinearLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
            cell.setGravity(Gravity.CENTER);
            cell.setOrientation(LinearLayout.VERTICAL);
            // Pads 10dp on the left, top and right and 1dp at the bottom, converted to pixels with
            // the owner's context.
            cell.setPadding(SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 1.0F));

            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setText(labels[position]);
            // Draws a 2px black shadow with no offset around the white text.
            label.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);

            ImageView icon = new ImageView(context);
            icon.setImageResource(icons[position]);
            icon.setEnabled(owner.loggedIn);

            // Adds the icon first so that getChildAt(0) is the icon and getChildAt(1) is the label
            // when the cell is recycled.
            cell.addView(icon);
            cell.addView(label);
        }

        return cell;
    }
    
    public ImageTextAdapter(ActionGridBar owner,Context context,String[] labels,int[] icons)
    {
        this.owner = owner;
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }
    
}
