/*
 * Holds the four child views of one playlist row, so PlaylistAdapter can rebind a recycled row
 * without looking them up again. The holder is stored as the row's tag, and its fields start null
 * until the row is inflated.
 */
package com.dj.module;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
    final PlaylistAdapter adapter;
    ImageView checkIcon;
    ImageView icon;
    TextView titleView;
    TextView countView;

    PlaylistViewHolder(PlaylistAdapter playlistadapter) {
        this.adapter = playlistadapter;
        this.checkIcon = null;
        this.icon = null;
        this.titleView = null;
        this.countView = null;
    }
}
