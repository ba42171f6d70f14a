/*
 * Builds a comment row entirely in code. An outer vertical layout holds a framed inner layout. The
 * inner layout's header line has the author name on the left and the date on the right, above
 * three lines of content. bind copies a Comment's author, date and content into those views. It
 * uses "游客" when the author is null or empty.
 */
package com.dj.module.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.R;
import com.dj.bean.Comment;
import com.frame.download.SystemUtil;

public class ItemDiscuss extends LinearLayout {
    TextView contentView;
    TextView dateView;
    TextView nameView;

    public ItemDiscuss(Context context) {
        super(context);
        init();
    }

    public ItemDiscuss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // AbsListView.LayoutParams is the parameter type a list view uses for its children; the
        // row fills the list's width and wraps its content in height.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Padding is given in dp and converted to pixels: 50 left and right, 20 top, 10 bottom.
        setPadding(SystemUtil.dipToPx(getContext(), 50f),
                SystemUtil.dipToPx(getContext(), 20f),
                SystemUtil.dipToPx(getContext(), 50f),
                SystemUtil.dipToPx(getContext(), 10f));
        setBackgroundResource(R.drawable.ground_line);

        LinearLayout subLayout = new LinearLayout(getContext());
        subLayout.setOrientation(LinearLayout.VERTICAL);
        subLayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subLayout.setBackgroundResource(R.drawable.dis_f);

        LinearLayout horitontalLayout = new LinearLayout(getContext());
        horitontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 1 here and weight 3 on the content view split any spare height of the inner
        // layout between the header and the content.
        horitontalLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
        subLayout.addView(horitontalLayout);

        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Name and date are each 17dp high and share the header's spare width by weights 4 and 1,
        // giving the name about four fifths of it.
        nameView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                SystemUtil.dipToPx(getContext(), 17.0F), 4F));
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(12F);
        nameView.setLines(1);
        nameView.setPadding(SystemUtil.dipToPx(getContext(), 5.0F), 0, 0, 0);
        horitontalLayout.addView(nameView);

        dateView = new TextView(getContext());
        dateView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        dateView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                SystemUtil.dipToPx(getContext(), 17.0F), 1.0F));
        dateView.setTextColor(Color.WHITE);
        // The date uses 7sp text, smaller than the 12sp name and content.
        dateView.setTextSize(7F);
        dateView.setLines(1);
        dateView.setPadding(0, 0, SystemUtil.dipToPx(getContext(), 5.0F), 0);
        horitontalLayout.addView(dateView);

        contentView = new TextView(getContext());
        contentView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3F));
        contentView.setTextColor(Color.WHITE);

        contentView.setPadding(SystemUtil.dipToPx(getContext(), 5.0F),
                SystemUtil.dipToPx(getContext(), 5.0F),
                SystemUtil.dipToPx(getContext(), 5.0F),
                SystemUtil.dipToPx(getContext(), 5.0F));

        contentView.setTextSize(12F);
        // Exactly three lines are reserved, so short comments keep the same row height and longer
        // ones are cut to three lines.
        contentView.setLines(3);
        subLayout.addView(contentView);

        addView(subLayout);
    }

    /**
     * Rebinding resets all three texts, so a reused row shows nothing from its previous comment.
     */
    public final void bind(Comment dis) {
        String name = dis.getAuthor();
        if (name != null && name.length() != 0) {
            nameView.setText(dis.getAuthor());
        } else {
            nameView.setText("游客");
        }
        // Date and content are set as given, with no fallback text.
        dateView.setText(dis.getDate());
        contentView.setText(dis.getContent());
    }
}
