/*
 * Groups framework attribute IDs into arrays for obtainStyledAttributes and gives each attribute's
 * index in the TypedArray that call returns. The static initializer fills the arrays once, when
 * the class is initialized, before the arrays are first read.
 */
package com.dj.act;

public final class R$styleable
{
    public static final int[] ProgressBarAttrs;
    public static final int ProgressBar_android_max = 2;
    public static final int ProgressBar_android_maxHeight = 1;
    public static final int ProgressBar_android_maxWidth = 0;
    public static final int ProgressBar_android_minHeight = 7;
    public static final int ProgressBar_android_minWidth = 6;
    public static final int ProgressBar_android_progress = 3;
    public static final int ProgressBar_android_progressDrawable = 5;
    public static final int ProgressBar_android_secondaryProgress = 4;
    public static final int[] SeekBarAttrs;
    public static final int SeekBar_android_thumb = 0;
    public static final int SeekBar_android_thumbOffset = 1;
    public static final int[] ThemeAttrs;
    public static final int Theme_android_disabledAlpha = 0;

    static
    {
        // Slot order must match the index constants. For example, ProgressBar_android_max is 2
        // because max is stored at progressBar[2], so reading the TypedArray at index 2 yields
        // max.
        int progressBar[] = new int[8];
        progressBar[0] = android.R.attr.maxWidth;
        progressBar[1] = android.R.attr.maxHeight;
        progressBar[2] = android.R.attr.max;
        progressBar[3] = android.R.attr.progress;
        progressBar[4] = android.R.attr.secondaryProgress;
        progressBar[5] = android.R.attr.progressDrawable;
        progressBar[6] = android.R.attr.minWidth;
        progressBar[7] = android.R.attr.minHeight;
        ProgressBarAttrs = progressBar;
        int seekBar[] = new int[2];
        seekBar[0] = android.R.attr.thumb;
        seekBar[1] = android.R.attr.thumbOffset;
        SeekBarAttrs = seekBar;
        int theme[] = new int[1];
        theme[0] = android.R.attr.disabledAlpha;
        ThemeAttrs = theme;
    }

    public R$styleable()
    {
    }
}
