/*
 * Pre-draw listener that starts the icon's AnimationDrawable just before each frame is drawn, so
 * the spin is running once the view is actually on screen. Returning true lets the draw go ahead.
 */
package com.frame.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PreDrawRestarter
    implements ViewTreeObserver.OnPreDrawListener
{

    final RotateIcon icon;

    PreDrawRestarter(RotateIcon rotateicon)
    {
        icon = rotateicon;
    }

    public final boolean onPreDraw()
    {
        ((AnimationDrawable)icon.getDrawable()).start();
        return true;
    }
}
