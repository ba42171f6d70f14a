/*
 * Centered loading view: a frame that layers an empty ImageView holder under a centered
 * RotateIcon, both filling the frame. ListViewWithLoadMore uses it as the empty view of its list
 * or grid. The spinner starts when the indicator is built and restarts through setVisibility.
 */
package com.frame.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class LoadingIndicator extends LinearLayout
{

    public RotateIcon spinner;

    public LoadingIndicator(Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
        FrameLayout framelayout = new FrameLayout(getContext());
        // Fills the indicator with a weight of 0, so it takes no share of any extra space.
        framelayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.0F));
        LinearLayout imageHolder = new LinearLayout(getContext());
        imageHolder.setGravity(Gravity.CENTER);
        imageHolder.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageHolder.addView(new ImageView(getContext()));
        framelayout.addView(imageHolder);
        spinner = new RotateIcon(getContext());
        spinner.startSpin();
        LinearLayout spinnerHolder = new LinearLayout(getContext());
        spinnerHolder.setGravity(Gravity.CENTER);
        spinnerHolder.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        spinnerHolder.addView(spinner);
        framelayout.addView(spinnerHolder);
        // Clears any children first, so the frame is the only child.
        removeAllViews();
        addView(framelayout);
    }

    /**
     * Value 4 is View.INVISIBLE and returns at once. Any other value, such as VISIBLE (0) or GONE
     * (8), restarts the spinner from its first frame.
     */
    public final void setVisibility(int i)
    {
        if(i == 4)
        {
            return;
        } else
        {
            spinner.startSpin();
            return;
        }
    }
}
