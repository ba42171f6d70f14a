/*
 * Toggles between selecting every entry and selecting none when the title bar's select-all button
 * is tapped, then redraws.
 */
package com.dj.module.view;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
    final PlaylistEditView owner;

    SelectAllListener(PlaylistEditView editView) {
        owner = editView;
    }

    @Override
    public final void onClick(View v) {
        // Decides by count. With 3 entries and 2 selected it selects all 3; with all 3 selected it
        // clears the selection.
        if (owner.selectedItems.size() == owner.playlist.size()) {
            owner.allSelected = false;
            owner.selectedItems.clear();
        } else {
            owner.allSelected = true;

            owner.selectedItems.clear();
            int i = 0;
            while (i < owner.playlist.size()) {
                owner.playlist.getEntry(i).getTrack();
                owner.selectedItems.put(i, owner.playlist.getEntry(i));
                ++i;
            }
        }
        owner.refresh();
    }
}
