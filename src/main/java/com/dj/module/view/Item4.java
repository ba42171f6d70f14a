package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.R;

/**
 * Header row built from more_top_2. Its view fields are null until init() has run.
 */
public class Item4 extends LinearLayout {
    public ImageView arrow;
    public ImageView icon;
    public TextView label;

    public Item4(Context context) {
        super(context);
        init();
    }

    public Item4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // We want our layout(more_top_2) to show up.
        inflate(getContext(), R.layout.more_top_2, this);
        // We want the 'icon' of this item.
        icon = (ImageView)findViewById(R.id.icon);
        // We want the 'label' of this item.
        label = (TextView)findViewById(R.id.label);
        // We want the 'arrow' of this item.
        arrow = (ImageView)findViewById(R.id.arrow);
    }

    /**
     * Sets the background, not the image source, so the drawable is stretched to the view's
     * bounds.
     */
    public final void setIconResource(int resId) {
        icon.setBackgroundResource(resId);
    }

    public final void setLabel(String text) {
        label.setText(text);
    }

    public final void setLabelAndIcon(String text, int resId) {
        label.setText(text);
        icon.setBackgroundResource(resId);
    }
}
