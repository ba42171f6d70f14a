/*
 * Footer row with a hidden small progress bar and a centered label. showLoading switches the label
 * to a loading text and disables the row, and showIdle restores the original text from the label's
 * tag and re-enables it.
 */
package com.frame.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.frame.download.SystemUtil;

public final class LoadMoreFooter extends LinearLayout
{

    private final String loadingText = "正在加载";
    private final String idleText = "查看更多";
    public ProgressBar progressBar;
    public TextView label;

    public LoadMoreFooter(Context context)
    {
        super(context);
        setBackgroundResource(R.drawable.footer_bg);
        setGravity(Gravity.CENTER);
        // The bar and the label share one params object: wrap-content width and a fixed height of
        // 66dp in pixels.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtil.dipToPx(getContext(), 66F));
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
        progressBar.setLayoutParams(layoutparams);
        // showLoading and showIdle change only the label and enabled state, so the
        // bar stays hidden.
        progressBar.setVisibility(View.GONE);
        progressBar.setPadding(0, 0, 4, 0);
        label = new TextView(getContext());
        label.setLayoutParams(layoutparams);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setText("查看更多");
        // The tag keeps the starting text, so showIdle can restore it without repeating the
        // string.
        label.setTag(label.getText());
        label.setTextSize(15F);
        // The row is at least 55dp tall even if its children are smaller.
        setMinimumHeight(SystemUtil.dipToPx(getContext(), 55F));
        addView(progressBar);
        addView(label);
    }

    public final void showLoading()
    {
        label.setText("正在加载");
        // Stays disabled until showIdle re-enables it.
        setEnabled(false);
    }

    public final void showIdle()
    {
        label.setText((CharSequence)label.getTag());
        setEnabled(true);
    }
}
