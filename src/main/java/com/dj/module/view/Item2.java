/*
 * Binds a track to a numbered row and records its state in the mode field and the badge tag. Mode
 * 1 is a valid track already in the favourite playlist, 2 a valid track not in it, and 3 an
 * invalid track. bind decides the mode by scanning the favourite playlist. When flag1 is set, it
 * shows the tags and attaches the prebuilt listener for that mode. All three listeners are created
 * with this row.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dj.R;
import com.dj.act.app.MusicApplication;
import com.dj.util.TimeUtil;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

public class Item2 extends BaseItem {
    private OnClickListener shuffleListener;
    private OnClickListener scanListener;
    private OnClickListener playListener;
    /**
     * Holds 1, 2 or 3 as described above, and starts at 3 until bind runs.
     */
    private int mode;

    public Item2(Context context) {
        super(context);
        mode = 3;
        shuffleListener = new ItemActionClickListener(this);
        scanListener = new ItemMenuClickListener(this);
        playListener = new ItemMenuAltClickListener(this);
        initViews();
    }

    public Item2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = 3;
        shuffleListener = new ItemActionClickListener(this);
        scanListener = new ItemMenuClickListener(this);
        playListener = new ItemMenuAltClickListener(this);
        initViews();
    }

    private void initViews() {
        badge.setVisibility(View.VISIBLE);
        badge.setImageResource(R.drawable.b_more);
        // We don't need 'detail'
        detail.setVisibility(View.GONE);
        // We don't need 'arrow'.
        arrow.setVisibility(View.GONE);

        mode = 3;
    }

    public final void bind(Track track, int position, boolean flag, boolean flag1,
            OnClickListener listener) {
        if (track.isValid()) {
            // Valid tracks first get the even tag (position+1)*2, and favourites are then given
            // the odd tag position*2+1. For position 3 these are 8 and 7. Invalid tracks get the
            // negative tag -(position+1), so position 3 gives -4.
            badge.setTag((position + 1) * 2);
            mode = 2;
            Playlist playlist = MusicApplication.getInstance().getFavoritePlaylist();
            for (int i = 0; i < playlist.size(); i++) {
                Track track1 = playlist.getEntry(i).getTrack();
                // Ids of zero or below never count as a match, so two unresolved tracks are not
                // treated as the same favourite.
                if (track1.resolveId() > 0L && track1.resolveId() == track.resolveId()) {
                    badge.setImageResource(R.drawable.b_selected);
                    badge.setTag((position * 2) + 1);
                    mode = 1;
                    break;
                }
            }
        } else {
            mode = 3;
            // A negative tag keeps invalid rows apart from valid ones, which always have positive
            // tags.
            badge.setTag((position * -1) - 1);
        }
        // There is no check for the 'listener'
        badge.setOnClickListener(listener);

        if (flag) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_m);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (flag1) {
            arrow.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.VISIBLE);
            badge.setImageResource(R.drawable.b_more_active);
            // The mode set above picks both the listener and the tag set, so bind must fill mode
            // before this switch.
            switch (mode) {
            default:
                break;
            // Favourites show b_selected among their tags and non-favourites b_selected_outline;
            // invalid tracks get only the next and favourite tags.
            case 1:
                setItemClickListener(playListener);
                setTags(new int[] { R.drawable.b_fav_s, R.drawable.b_next,
                        R.drawable.b_play, R.drawable.b_selected, R.drawable.b_share });

                break;
            case 2:
                setItemClickListener(scanListener);
                setTags(new int[] { R.drawable.b_fav_s, R.drawable.b_next,
                        R.drawable.b_play, R.drawable.b_selected_outline, R.drawable.b_share });

                break;
            case 3:
                setItemClickListener(shuffleListener);
                setTags(new int[] { R.drawable.b_next, R.drawable.b_fav_s });
                break;
            }
        } else {
            arrow.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
            badge.setImageResource(R.drawable.b_more);
        }
        // Numbering is one-based, so position 0 shows "1.  " before the display name.
        title.setText((position + 1) + ".  " + track.getDisplayName());
        subtitle.setText(TimeUtil.formatDuration(track.getDuration() / 1000));
    }
}
