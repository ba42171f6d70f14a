/*
 * Draws a row of page dots and highlights one of them. rebuild always recreates exactly two dots
 * and highlights the first. select takes a 1-based position and moves the highlight through
 * setCurrentDot, which also turns the previous dot off. useAltDots has to be called before rebuild
 * for the dots to get their side margins.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class PageIndicator extends LinearLayout {
    private int dotCount;
    private ImageView[] dots;
    private int[] dotDrawables;
    private ImageView currentDot;

    public PageIndicator(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
    }

    /**
     * Turns the given dot on, then turns the previously current dot off unless it is the same
     * view, so one dot stays lit.
     */
    private void setCurrentDot(ImageView currentDot) {
        if (this.dotDrawables != null && this.dotDrawables.length == 2) {
            currentDot.setBackgroundResource(dotDrawables[1]);
        } else {
            currentDot.setBackgroundResource(R.drawable.page_dot_on);
        }
        if (this.currentDot != null && currentDot != this.currentDot) {
            if (dotDrawables == null || dotDrawables.length != 2) {
                this.currentDot.setBackgroundResource(R.drawable.page_dot);
            } else {
                this.currentDot.setBackgroundResource(dotDrawables[0]);
            }
        }
        this.currentDot = currentDot;
    }

    public final void rebuild() {
        removeAllViews();
        dotCount = 2;
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            ImageView imageView = new ImageView(getContext());
            // The alternate pair uses the same drawables as the defaults, so the only visible
            // difference is the 3-pixel side margins set in this branch.
            if (dotDrawables == null || dotDrawables.length != 2) {
                imageView.setBackgroundResource(R.drawable.page_dot);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = 3;
                params.topMargin = 0;
                params.rightMargin = 3;
                params.bottomMargin = 0;
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(dotDrawables[0]);
            }
            dots[i] = imageView;
            addView(dots[i]);
        }
        setCurrentDot(dots[0]);
    }

    public final void select(int position) {
        // select(1) lights dots[0] and select(2) lights dots[1]. A position of 0 or 3, or any call
        // before rebuild while dotCount is 0, is ignored.
        if (position > 0 && position <= dotCount) {
            setCurrentDot(dots[position - 1]);
        }
    }

    public final void useAltDots() {
        dotDrawables = new int[]{R.drawable.page_dot, R.drawable.page_dot_on};
    }
}
