/*
 * Cycles through short text tips, showing each for 4000 ms and sliding the next one up. The
 * constructor starts flipping at once. addText appends a tip as a new page, and setTexts rewrites
 * the existing pages in order.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public final class TipsFlipper extends LinearLayout {
    ViewFlipper flipper;

    public TipsFlipper(Context context) {
        super(context);
        flipper = new ViewFlipper(getContext());
        flipper.setFlipInterval(4000);
        flipper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        flipper.startFlipping();
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
        addView(flipper);
    }

    public final void addText(String text) {
        flipper.measure(0, 0);
        TextView tipText = new TextView(getContext());
        tipText.setText(text);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        tipText.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        tipText.setLayoutParams(params);
        flipper.addView(tipText);
    }

    public final void setTexts(String[] texts) {
        for (int i = 0; i < flipper.getChildCount(); i++) {
            // With 3 pages and 2 texts, the third page keeps its old text, and texts beyond the
            // page count are dropped. Every page is assumed to be a TextView, as addText creates.
            if (i < texts.length) {
                ((TextView) flipper.getChildAt(i)).setText(texts[i]);
            }
        }
    }
}
