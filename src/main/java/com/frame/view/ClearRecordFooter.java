/*
 * Footer row with a centered white label on the footer background. ListViewWithLoadMore attaches
 * it below its list and sets its click listener.
 */
package com.frame.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.download.SystemUtil;

public final class ClearRecordFooter extends LinearLayout
{

    public TextView label;

    public ClearRecordFooter(Context context)
    {
        super(context);
        setBackgroundResource(R.drawable.footer_bg);
        setGravity(Gravity.CENTER);
        label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText("清空记录");
        label.setTextSize(15F);
        // Adds 10dp of padding above and below the text, converted to pixels for the current
        // screen.
        label.setPadding(0, SystemUtil.dipToPx(getContext(), 10F), 0, SystemUtil.dipToPx(getContext(), 10F));
        label.setTextColor(Color.WHITE);
        addView(label);
    }
}
