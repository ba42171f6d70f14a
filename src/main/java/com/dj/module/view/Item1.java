/*
 * Binds a track to a list row showing its name, duration and play count. It shows the playing icon
 * when the track matches the current entry of the favourite playlist (type 1) or the recent
 * playlist (type 0). In expanded mode it shows a row of action tags chosen by type. The row is
 * built once and bind is called again each time it is reused.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dj.R;
import com.dj.act.app.MusicApplication;
import com.dj.util.TimeUtil;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

public class Item1 extends BaseItem {
    public Item1(Context context) {
        super(context);
        initViews();
    }

    public Item1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // we need 'badge'
        badge.setImageResource(R.drawable.b_more);
    }

    public final void bind(Track track, int position, boolean mode,
            OnClickListener listener, OnClickListener menuHandler,
            int type) {
        title.setText(track.getName());
        // The duration is divided by 1000 before formatting, so 215000 becomes 215.
        subtitle.setText(TimeUtil.formatDuration(track.getDuration() / 1000));
        detail.setText("播放：" + track.getPlayTime());
        PlaylistEntry currentEntry = null;
        // Any type other than 0 or 1 leaves currentEntry null, which hides the playing icon.
        if (type == 1) {
            currentEntry = MusicApplication.getInstance()
                    .getFavoritePlaylist().getCurrentEntry();
        } else if (type == 0) {
            currentEntry = MusicApplication.getInstance()
                    .getRecentPlaylist().getCurrentEntry();
        }
        // Tracks are matched by resolveId rather than object identity, so a separate Track
        // instance with the same id is still marked.
        if (currentEntry != null
                && (currentEntry.getTrack().resolveId() == track.resolveId())) {// 正在播放中
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_m);
        } else {
            icon.setVisibility(View.GONE);
        }
        // The position tag lets one shared listener tell which row's badge was clicked.
        badge.setTag(position);
        // There is no check for the 'listener'
        badge.setOnClickListener(listener);
        if (mode) {
            // When mode is true but menuHandler is null, nothing below runs, so the arrow, tags
            // and badge image keep the state the reused row last had.
            if (menuHandler != null) {
                setItemClickListener(menuHandler);
                switch (type) {
                case 0:
                    // The recent list (case 0) gets the b_fav tag, while the favourite list (case
                    // 1) gets b_fav_s in the same slot.
                    setTags(new int[] { R.drawable.b_delete, R.drawable.b_next,
                            R.drawable.b_info, R.drawable.b_play,
                            R.drawable.b_fav, R.drawable.b_share});
                    break;
                case 1:
                    setTags(new int[] { R.drawable.b_delete, R.drawable.b_next,
                            R.drawable.b_info, R.drawable.b_play,
                            R.drawable.b_fav_s, R.drawable.b_share});
                    break;
                default:
                    // For other types bind returns after the item click listener is set but before
                    // the arrow and tags are shown.
                    return;
                }
                arrow.setVisibility(View.VISIBLE);
                tagContainer.setVisibility(View.VISIBLE);
                badge.setImageResource(R.drawable.b_more_active);
            }
        } else {
            arrow.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
            badge.setImageResource(R.drawable.b_more);
        }
    }
}
