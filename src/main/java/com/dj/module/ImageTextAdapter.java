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

/**
 * Grid adapter that pairs labels[i] with icons[i].
 */
public final class ImageTextAdapter extends BaseAdapter
{
    int[]       icons;
    Context     context;
    String[]    labels;
    
    final ActionGridBar owner;

    @Override
    public final int getCount()
    {
        // Zero items when either array is missing or their lengths differ, so getView never
        // indexes past either array.
        if ((labels == null) || (icons == null) || (labels.length != icons.length))
        {
            return 0;
        }

        return labels.length;
    }

    @Override
    public final Object getItem(int paramInt)
    {
        // Item and id are both just the position.
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        LinearLayout localLinearLayout;

        // A reused view relies on the layout built below: child 0 is the image, child 1 the text.
        // Changing the addView order breaks these casts.
        if (paramView != null)
        {
            localLinearLayout = (LinearLayout) paramView;
            ((TextView) localLinearLayout.getChildAt(1)).setText(labels[paramInt]);
            ImageView localImageView = (ImageView) localLinearLayout.getChildAt(0);
            localImageView.setImageResource(icons[paramInt]);
            // Reapplied on reuse so recycled cells follow the current loggedIn state.
            localImageView.setEnabled(owner.loggedIn);
        }

        else
        {
            localLinearLayout = new LinearLayout(context);
            localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
            localLinearLayout.setGravity(Gravity.CENTER);
            localLinearLayout.setOrientation(LinearLayout.VERTICAL);
            // 10 dp on left, top and right, 1 dp at the bottom.
            localLinearLayout.setPadding(SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 10.0F),
                            SystemUtil.dipToPx(owner.getContext(), 1.0F));

            TextView localTextView = new TextView(context);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setTextColor(Color.WHITE);
            localTextView.setText(labels[paramInt]);
            localTextView.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);

            ImageView localImageView = new ImageView(context);
            localImageView.setImageResource(icons[paramInt]);
            localImageView.setEnabled(owner.loggedIn);

            localLinearLayout.addView(localImageView);
            localLinearLayout.addView(localTextView);
        }

        return localLinearLayout;
    }
    
    public ImageTextAdapter(ActionGridBar paramActionGridBar,Context paramContext,String[] paramArrayOfString,int[] paramArrayOfInt)
    {
        owner = paramActionGridBar;
        context = paramContext;
        labels = paramArrayOfString;
        icons = paramArrayOfInt;
    }
    
}
