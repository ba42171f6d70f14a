/*
 * A title bar inflated from the title layout, with left and right text buttons and a title, while
 * the back, menu and progress views start hidden. All texts go through applyTexts, which stores
 * the colours first. For each view it then applies the stored colour and limits it to one line.
 * The view is shown for non-null text and made invisible for null. configure chooses per side
 * between a background drawable (positive id), hiding (-1), or visible empty text (any other
 * value).
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dj.R;
import com.frame.download.SystemUtil;

public class TitleBar extends LinearLayout {
    public LinearLayout container;
    /**
     * Colours for the left button, the title and the right button, in that order; a null entry
     * leaves that view's colour unchanged.
     */
    private Integer textColors[];

    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public ImageButton backButton;
    public ImageButton menuButton;
    public ProgressBar progressBar;

    AdapterView.OnItemClickListener itemClickListener;

    public TitleBar(Context context) {
        super(context);
        textColors = new Integer[3];
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColors = new Integer[3];
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.title, this);
        container = (LinearLayout)findViewById(R.id.h_container);
        container.setPadding(SystemUtil.dipToPx(getContext(), 6f), 0,
                SystemUtil.dipToPx(getContext(), 6f), 0);

        leftButton = (Button)findViewById(R.id.lButton);
        rightButton = (Button)findViewById(R.id.rButton);
        titleView = (TextView)findViewById(R.id.titleView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        backButton = (ImageButton)findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        menuButton = (ImageButton)findViewById(R.id.menu);
        menuButton.setVisibility(View.GONE);
        // 10dp is converted to pixels with rounding, so density 1.5 gives 15 + 0.5 = 15.5, which
        // truncates to 15.
        int i = (int)(10F * getResources().getDisplayMetrics().density + 0.5F);
        leftButton.setPadding(i, 0, i, 0);
        rightButton.setPadding(i, 0, i, 0);
        progressBar.setVisibility(View.GONE);

        leftButton.setTextSize(16F);
        leftButton.setOnClickListener(new TitleBarLeftClickListener(this));
        rightButton.setTextSize(16F);
        rightButton.setOnClickListener(new TitleBarRightClickListener(this));
        titleView.setTextSize(20F);
        titleView.setOnClickListener(new TitleBarClickListener(this));

        // All three colours default to -1, which is opaque white as an ARGB int.
        setTextColors(new Integer[] { Integer.valueOf(-1), Integer.valueOf(-1),
                Integer.valueOf(-1) });
    }

    private void setTextOf(TextView view, CharSequence text) {
        view.setLines(1);
        Integer state = null;
        if (view == leftButton) {
            state = textColors[0];
        } else if (view == titleView) {
            state = textColors[1];
        } else if (view == rightButton) {
            state = textColors[2];
        }
        if (state != null) {
            view.setTextColor(state.intValue());
        }
        if (text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so hiding one button does not
            // shift the others in the row.
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void applyTexts(CharSequence leftText, CharSequence titleText,
            CharSequence rightText, Integer[] colors) {
        setTextColors(colors);
        setTextOf(leftButton, leftText);
        setTextOf(titleView, titleText);
        setTextOf(rightButton, rightText);
    }

    public final void configure(int leftButtonMode, String title,
            int rightButtonMode) {
        // For 0, or any negative value other than -1, the button stays visible with empty text and
        // keeps its current background.
        String leftButtonText = "";
        if (leftButtonMode > 0) {
            leftButton.setBackgroundResource(leftButtonMode);
        } else if (-1 == leftButtonMode) {
            leftButtonText = null;
        }

        String rightButtonText = "";
        if (rightButtonMode > 0) {
            rightButton.setBackgroundResource(rightButtonMode);
        } else if (-1 == rightButtonMode) {
            rightButtonText = null;
        }
        // Passing textColors copies the array onto itself, so configure leaves the colours
        // unchanged.
        applyTexts(leftButtonText, title, rightButtonText, textColors);
    }

    public final void setTexts(String leftText, String title, String rightText) {
        applyTexts(leftText, title, rightText, textColors);
    }

    public final void setTextColors(Integer[] colorArray) {
        if (colorArray != null) {
            // At most three colours are copied. A shorter array updates only its leading slots, so
            // two entries leave the right-button colour as it was.
            int len = Math.min(3, colorArray.length);
            for (int i = 0; i < len; i++)
                textColors[i] = colorArray[i];

        }
    }
}
