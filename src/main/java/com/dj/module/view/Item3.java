/*
 * Binds a track to a numbered row showing its duration and whether it is valid ("网络") or not
 * ("本地"). mode drives the playing icon, and mode1 drives an expanded area of delete, next and
 * favourite tags handled by menuHandler.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dj.R;
import com.dj.util.TimeUtil;
import com.music.track.Track;

public class Item3 extends BaseItem {
    public Item3(Context context) {
        super(context);
        initViews();
    }

    public Item3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // we need 'badge'
        badge.setImageResource(R.drawable.b_more);
    }

    public final void bind(Track track, int position, boolean mode,
            boolean mode1, OnClickListener listener,
            OnClickListener menuHandler) {
        // Numbering is one-based, so position 4 gives "5.  " followed by the display name.
        title.setText((new StringBuilder()).append(position + 1).append(".  ").append(track.getDisplayName()).toString());
        subtitle.setText(TimeUtil.formatDuration(track.getDuration() / 1000));
        if (track.isValid()) {
            detail.setText("网络");
        } else {
            detail.setText("本地");
        }
        // The tag is the raw zero-based position, unlike the encoded tags in Item2.
        badge.setTag(position);
        // There is no check for the 'listener'
        badge.setOnClickListener(listener);
        if (mode) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_m);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (mode1) {
            arrow.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.b_more_active);
            // menuHandler is attached only when expanding, and collapsing leaves the earlier item
            // listener in place.
            setItemClickListener(menuHandler);
            setTags(new int[] { R.drawable.b_delete, R.drawable.b_next,
                    R.drawable.b_fav_s });
        } else {
            arrow.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
            badge.setImageResource(R.drawable.b_more);
        }
    }
}
