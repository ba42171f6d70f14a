package com.dj.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Progress from 0 to max, shown by a drawable whose level follows progress / max (0 to 10000),
 * drawn inside the paddings. Subclasses place their thumb in setThumbPosition. Changes made off
 * the UI thread are applied on it through a VerticalProgressBarUpdater.
 */
public class VerticalProgressBar extends View {

    int topPadding;
    int bottomPadding;
    int leftPadding;
    int rightPadding;
    int minDrawableWidth = 0;
    int maxDrawableWidth = Integer.MAX_VALUE;
    int minDrawableHeight = 0;
    int maxDrawableHeight = Integer.MAX_VALUE;
    /** The parent while attached; a drag asks it not to intercept touches. */
    ViewParent parentView;
    /** The updater that last ran, kept for reuse by the next change from another thread. */
    VerticalProgressBarUpdater pendingUpdater;

    private int progress;
    private int max = 100;
    private Drawable progressDrawable;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int value) {
        updateProgress(value, false);
    }

    /** Clamps value to 0..max; fromUser tells the thumb the change came from touch or keys. */
    synchronized void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) {
            return;
        }
        progress = value;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update(progress, max, fromUser);
            return;
        }
        VerticalProgressBarUpdater updater = pendingUpdater;
        if (updater != null) {
            pendingUpdater = null;
            updater.update(progress, max, fromUser);
        } else {
            updater = new VerticalProgressBarUpdater(this, progress, max, fromUser);
        }
        post(updater);
    }

    /** Shows value out of max on the drawable and the thumb; UI thread only. */
    void update(int value, int max, boolean fromUser) {
        float scale = max > 0 ? (float) value / (float) max : 0;
        if (progressDrawable != null) {
            progressDrawable.setLevel((int) (scale * 10000));
        } else {
            invalidate();
        }
        setThumbPosition(scale, fromUser);
    }

    /** Scale runs from 0 (bottom) to 1 (top); the plain bar has no thumb. */
    void setThumbPosition(float scale, boolean fromUser) {
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable d) {
        if (progressDrawable != null) {
            progressDrawable.setCallback(null);
        }
        if (d != null) {
            d.setCallback(this);
        }
        progressDrawable = d;
        update(progress, max, false);
        requestLayout();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        parentView = getParent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable != null) {
            canvas.save();
            canvas.translate(leftPadding, topPadding);
            progressDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = progress;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setProgress(saved.progress);
    }

    /** The progress kept across an activity restart. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }
    }
}
