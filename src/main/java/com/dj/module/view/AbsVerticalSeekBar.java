/*
 * A vertical seek bar built on VerticalProgressBar. It draws a thumb drawable over the progress
 * track and turns touch positions and D-pad up/down presses into progress changes through
 * updateProgress. layoutThumb computes the thumb's bounds. onSizeChanged calls it to place the
 * thumb horizontally against the track, and setThumbPosition calls it to move the thumb vertically
 * while keeping its horizontal bounds. The padding and drawable size limits come from the
 * superclass.
 */
package com.dj.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dj.act.R;

public class AbsVerticalSeekBar extends VerticalProgressBar {

    /**
     * Default share of full opacity for the progress drawable while the view is disabled, used
     * when the theme gives no value.
     */
    private static final float DISABLED = 0.5f;
    /**
     * Added to the computed progress only when a touch lands inside the padded track, not when it
     * is clamped to either end.
     */
    float thumbOffset = 0;
    private float disabledAlphaRatio;
    private Drawable thumb;
    /**
     * Half the thumb's height. It lengthens the thumb's travel in layoutThumb and shifts the
     * drawing up by the same amount in onDraw, so the thumb's centre can reach both ends of the
     * track.
     */
    private int thumbHalfHeight;

    boolean touchEnabled= true;

    /**
     * Progress change per D-pad press. setProgress recalculates it so that the full range takes
     * about twenty presses.
     */
    private int keyStep = 1;

    public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        disabledAlphaRatio = DISABLED;
    }

    public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of SeekBarAttrs is the thumb drawable. Index 1 overrides the half height that
        // setThumb just derived from the drawable's intrinsic height.
        TypedArray thumb = context.obtainStyledAttributes(attrs, R.styleable.SeekBarAttrs, defStyle, 0);

        setThumb(thumb.getDrawable(0));

        thumbHalfHeight = thumb.getDimensionPixelOffset(1, thumbHalfHeight);
        invalidate();

        thumb.recycle();

        // Index 0 of ThemeAttrs gives the disabled alpha ratio; the two-argument constructor
        // always uses DISABLED.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeAttrs, 0, 0);
        disabledAlphaRatio = array.getFloat(0, DISABLED);
        array.recycle();
    }

    /**
     * Places the thumb for a progress fraction scale. With available 200, th 20 and
     * thumbHalfHeight 10, the travel is 200 - 20 + 20 = 200, so scale 0.25 gives y = 0.75 * 200 =
     * 150 and scale 1 gives y = 0 at the top. Passing left as Integer.MIN_VALUE keeps the
     * drawable's current left and right bounds.
     */
    private void layoutThumb(int h, Drawable d, float scale, int left) {
        int y;

        int available = h - topPadding - bottomPadding;

        int tw = d.getIntrinsicWidth();
        int th = d.getIntrinsicHeight();

        // progress grows upwards, so the thumb moves from the bottom to the top
        y = (int) ((1.0f - scale) * (available - th + 2 * thumbHalfHeight));

        int l = left;
        int right;

        if (l == Integer.MIN_VALUE) {
            Rect bounds = d.getBounds();
            l = bounds.left;
            right = bounds.right;
        } else {
            right = l + tw;
        }

        d.setBounds(l, y, right, y + th);
    }

    void onTouchEnd() {

    }

    void onTouchStart() {
    }

    private void updateProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        int range = height - topPadding - bottomPadding;
        // Flips the touch coordinate so that y is measured from the bottom edge, matching progress
        // that grows upwards.
        int y = height - (int) event.getY();

        float scale;
        float progress = 0;

        // Example: height 300 with 10 px top and bottom padding gives range 280. A touch at getY
        // 150 gives y 150 and scale (150 - 10) / 280 = 0.5, so with max 100 the progress becomes
        // thumbOffset + 50. A touch below the bottom padding gives 0, and one above the top
        // padding gives max.
        if (y < bottomPadding) {
            scale = 0;
        } else if (y > height - topPadding) {
            scale = 1.0f;
        } else {
            scale = (float) (y - bottomPadding) / (float) range;
            progress = thumbOffset;
        }

        int max = getMax();

        progress += scale * max;

        // The cast truncates the fraction, so 49.9 becomes 49.
        updateProgress((int) progress, true);
    }

    /**
     * Ignored while no thumb is set. The boolean argument is not used.
     */
    @Override
    void setThumbPosition(float pos, boolean b) {
        if (thumb != null) {
            int h = getHeight();
            layoutThumb(h, thumb, pos, Integer.MIN_VALUE);
            invalidate();
        }
    }

    @Override
    public final synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // keyStep == 0 is tested first, so the division cannot divide by zero. Example: with max
        // 1000 and keyStep 1, 1000 > 20, so keyStep becomes round(1000 / 20) = 50. With max 10 the
        // step stays 1.
        if (keyStep == 0 || getMax() / keyStep > 20) {
            int progressKeyStep = Math.max(1, Math.round(getMax() / 20f));
            keyStep = progressKeyStep < 0 ? -progressKeyStep : progressKeyStep;
        }
    }

    /**
     * Registering this view as the callback lets the drawable's own invalidations redraw the seek
     * bar. A null drawable removes the thumb but keeps the previous half height.
     */
    public final void setThumb(Drawable d) {
        if (d != null) {
            d.setCallback(this);
            thumbHalfHeight = d.getIntrinsicHeight() / 2;
        }

        this.thumb = d;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable d = getProgressDrawable();

        if (d != null) {
            // A disabled ratio of 0.5 gives alpha (int) (255 * 0.5) = 127.
            d.setAlpha(isEnabled() ? 0xFF : (int) (0xFF * disabledAlphaRatio));
        }

        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            thumb.setState(state);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the thumb here lets its state changes and animations invalidate this view.
        return who == thumb || super.verifyDrawable(who);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (thumb != null) {
            canvas.save();
            // The thumb's bounds are relative to the padded track, so the canvas moves to the
            // padding origin and up by half the thumb, matching the extra travel added in
            // layoutThumb.
            canvas.translate(leftPadding, topPadding - thumbHalfHeight);
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A press is consumed only when progress can still move that way. The step may go past 0 or
     * max, and a press at either end falls through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int progress = getProgress();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (progress < getMax()) {
                    updateProgress(progress + keyStep, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (progress > 0) {
                    updateProgress(progress - keyStep, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The measured width is the thumb's width plus horizontal padding. The height is the progress
     * drawable's intrinsic height clamped to the min/max drawable height, plus vertical padding.
     * Without a progress drawable both start at 0.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = 0;
        int minHeight = 0;

        Drawable d = getProgressDrawable();
        Drawable thumb = this.thumb;
        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();

        if (d != null) {
            Math.max(minDrawableWidth, Math.min(maxDrawableWidth, d.getIntrinsicWidth()));
            minWidth = Math.max(thumbWidth, 0);
            minHeight = Math.max(minDrawableHeight, Math.min(maxDrawableHeight, d.getIntrinsicHeight()));
        } else {
            minWidth = 0;
        }

        minWidth += (leftPadding + rightPadding);
        minHeight += (topPadding + bottomPadding);

        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    /**
     * The track width is the padded width capped at maxDrawableWidth. The thumb is laid out at the
     * current progress fraction, and a max of 0 gives fraction 0 instead of dividing by zero.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Drawable d = getProgressDrawable();
        Drawable thumb = this.thumb;
        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
        int trackWidth = Math.min(maxDrawableWidth, w - rightPadding - leftPadding);

        int max = getMax();
        float scale = max > 0 ? (float) getProgress() / (float) max : 0;

        // For a thumb 30 wide over a track 20 wide, this is 5. The track is inset by 5 on each
        // side, and the thumb starts at -5 so that it hangs over both edges equally.
        final int offsetWidth = (thumbWidth - trackWidth) / 2;

        if (thumbWidth > trackWidth) {
            if (thumb != null) {
                layoutThumb(h, thumb, scale, offsetWidth * -1);
            }

            if (d != null) {
                d.setBounds(offsetWidth, 0, (w - rightPadding - leftPadding) - offsetWidth, h - bottomPadding - topPadding);
            }

        } else {
            if (d != null) {
                d.setBounds(0, 0, (w - rightPadding - leftPadding), h
                             - bottomPadding - topPadding);
            }

            // For a track 40 wide and a thumb 20 wide, dw is 10, which centres the thumb over the
            // track.
            int dw = (trackWidth - thumbWidth) / 2;
            if (thumb != null) {
                layoutThumb(h, thumb, scale, dw);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while touch or the view is disabled leaves the event for other views.
        if (!touchEnabled|| !isEnabled() ) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onTouchStart();
                updateProgressFromTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                // Once dragging starts, the parent is told not to intercept, so a scrolling
                // container does not take the gesture away from the seek bar.
                if (parentView != null) {
                	parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                onTouchEnd();
                setPressed(false);
                invalidate();
                break;

            // A cancelled gesture ends the touch without applying a final position.
            case MotionEvent.ACTION_CANCEL:
                onTouchEnd();
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }
}
