/*
 * Inflates more_top_3 into this RelativeLayout and exposes its top_icon and top_label views, with
 * setters that change the icon and the label text.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.R;

public class Item5 extends RelativeLayout {
    public ImageView icon;
    public TextView label;

    public Item5(Context context) {
        super(context);
        init();
    }

    public Item5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // We want our layout(more_top_3) to show up.
        inflate(getContext(), R.layout.more_top_3, this);
        // We want the 'icon' of this item.
        icon = (ImageView)findViewById(R.id.top_icon);
        // We want the 'label' of this item.
        label = (TextView)findViewById(R.id.top_label);
    }

    /**
     * The icon is applied with setBackgroundResource, so it is drawn as the view's background
     * rather than its image source.
     */
    public final void setIconResource(int resId) {
        icon.setBackgroundResource(resId);
    }

    public final void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Sets text and icon in one call, with the icon again going to the background.
     */
    public final void setLabelAndIcon(String text, int resId) {
        label.setText(text);
        icon.setBackgroundResource(resId);
    }
}
