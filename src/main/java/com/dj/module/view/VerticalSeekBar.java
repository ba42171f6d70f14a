/*
 * A vertical seek bar that reports to one VerticalSeekBarListener. The listener's onChanged runs
 * when a touch ends. Touch start and thumb moves go through this class without calling the
 * listener.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends AbsVerticalSeekBar {
    private VerticalSeekBarListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        // Uses the platform seekBarStyle attribute by default, so it is styled like a standard
        // SeekBar.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final void onTouchStart() {
        if (listener != null) {
            VerticalSeekBarListener progressListener = listener;
        }
    }

    @Override
    final void setThumbPosition(float f, boolean flag) {
        // The superclass still moves the thumb whether or not a listener is set.
        super.setThumbPosition(f, flag);
        if (listener != null) {
            VerticalSeekBarListener progressListener = listener;
            getProgress();
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the callback off.
     */
    public final void setOnProgressListener(VerticalSeekBarListener progressListener) {
        listener = progressListener;
    }

    @Override
    final void onTouchEnd() {
        if (listener != null) {
            listener.onChanged(this);
        }
    }
}
