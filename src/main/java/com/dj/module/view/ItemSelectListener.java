/*
 * Toggles the tapped row in the edit view's selection, keyed by list position, and redraws.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    final PlaylistEditView owner;

    ItemSelectListener(PlaylistEditView editView) {
        owner = editView;
    }

    @Override
    public final void onItemClick(AdapterView view, View item, int position, long id) {
        // The position after the last entry is the footer view
        if (position != this.owner.playlist.size()) {
            // With 5 entries, taps at positions 0 to 4 toggle those rows and a tap at 5 changes
            // nothing.
            if (this.owner.selectedItems.containsKey(position)) {
                this.owner.selectedItems.remove(Integer.valueOf(position));
            } else {
                this.owner.selectedItems.put(position, this.owner.playlist.getEntry(position));
            }
            this.owner.refresh();
        }
    }
}
