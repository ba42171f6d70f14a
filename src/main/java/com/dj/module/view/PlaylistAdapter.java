/*
 * Feeds the edit view's current playlist to its list, one ListEditItem per entry, and reports no
 * rows for a null playlist.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class PlaylistAdapter extends BaseAdapter {
    final PlaylistEditView owner;

    public PlaylistAdapter(PlaylistEditView editView) {
        owner = editView;
    }

    public final int getCount() {
        return owner.playlist == null ? 0 : owner.playlist.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * Reuses the recycled row when the list supplies one. Each row is bound to its track, its
     * position and whether that position is a key in the selection map, which is how the ticks
     * follow selection changes after refresh.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListEditItem view;
        if (convertView == null) {
            view = new ListEditItem(this.owner.getContext());
            view.setBackgroundResource(R.drawable.playlist_row_bg);
        } else {
            view = (ListEditItem) convertView;
        }
        view.bind(this.owner.playlist.getEntry(position).getTrack(), position, this.owner.selectedItems.containsKey(position));


        return view;
    }
}
