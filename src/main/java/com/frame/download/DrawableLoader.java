package com.frame.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dj.act.app.MusicApplication;

/**
 * Turns the app's image resources into bitmaps and bitmaps into drawables.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /** Decodes an image resource of this app; null if it is not a bitmap image. */
    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(MusicApplication.getInstance().getResources(), resId);
    }

    /** Wraps the bitmap for use as a background; null stays null. */
    public static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(MusicApplication.getInstance().getResources(), bitmap);
    }
}
