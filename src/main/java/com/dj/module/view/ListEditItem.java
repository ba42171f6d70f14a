/*
 * A checkable track row for editing lists. bind shows the one-based number and name, the singer,
 * and a check_c or check_d badge depending on mode, with the position as the badge tag.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.R;
import com.music.track.Track;

public class ListEditItem extends BaseItem {
    public ListEditItem(Context context) {
        super(context);
        initViews();
    }

    public ListEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The badge's parent is made non-clickable so that it does not handle taps itself.
     */
    private void initViews() {
        badge.setVisibility(View.VISIBLE);
        ((LinearLayout)badge.getParent()).setClickable(false);
        // We don't need 'detail'
        detail.setVisibility(View.GONE);
    }

    public final void bind(Track track, int position, boolean mode) {
        title.setText((new StringBuilder()).append(position + 1).append(".").append(track.getDisplayName()).toString());
        subtitle.setText(track.getSingerName());
        // detail was hidden in initViews, so this text is set but not shown.
        if (track.isValid()) {
            detail.setText("网络");
        } else {
            detail.setText("本地");
        }
        badge.setTag(position);
        if (mode) {
            badge.setImageResource(R.drawable.check_c);
        } else {
            badge.setImageResource(R.drawable.check_d);
        }
    }
}
