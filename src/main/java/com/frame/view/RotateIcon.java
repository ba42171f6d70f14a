/*
 * ImageView showing the loading_spin drawable, which must be an AnimationDrawable because both
 * spin methods cast to it. startSpin restarts the animation and registers a single
 * PreDrawRestarter, and stopSpin unregisters it and stops the animation.
 */
package com.frame.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class RotateIcon extends ImageView
{

    private ViewTreeObserver.OnPreDrawListener preDrawRestarter;

    public RotateIcon(Context context)
    {
        super(context);
        setImageResource(R.drawable.loading_spin);
    }

    public RotateIcon(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setImageResource(R.drawable.loading_spin);
    }

    public final void startSpin()
    {
        AnimationDrawable animationdrawable = (AnimationDrawable)getDrawable();
        // Stopping first makes start begin again from the first frame.
        animationdrawable.stop();
        animationdrawable.start();
        // Removing the previous listener means repeated calls leave only one restarter on the
        // observer.
        if (preDrawRestarter != null)
        {
            getViewTreeObserver().removeOnPreDrawListener(preDrawRestarter);
        }
        preDrawRestarter = new PreDrawRestarter(this);
        getViewTreeObserver().addOnPreDrawListener(preDrawRestarter);
    }

    public final void stopSpin()
    {
        if (preDrawRestarter != null)
        {
            getViewTreeObserver().removeOnPreDrawListener(preDrawRestarter);
            // Cleared so that a later call does not try to remove it again.
            preDrawRestarter = null;
        }
        ((AnimationDrawable)getDrawable()).stop();
    }
}
