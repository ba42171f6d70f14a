/*
 * Handles taps on the edit view's control buttons, telling them apart by their string tags. Each
 * tap first copies the selected entries into a new playlist with the same name as the shown one.
 * It then acts on that copy: queueing and playing through BatchAddTask, opening the
 * add-to-playlist dialog, or deleting. The select-all tag toggles the whole selection instead, and
 * the other actions run only while something is selected.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;

import java.util.Iterator;

final class ControlClickListener implements View.OnClickListener {
    final PlaylistEditView owner;

    ControlClickListener(PlaylistEditView editView) {
        this.owner = editView;
    }

    @Override
    public final void onClick(View view) {
        if ((view == null) || (view.getTag() == null)) {
            return;
        }
        // Built before any tag is checked, so the copy reflects the selection at the moment of the
        // tap. Entries follow the HashMap's key iteration order.
        Playlist playlistCopy = new Playlist();
        playlistCopy.setName(owner.playlist.getName());
        Iterator iterator = this.owner.selectedItems.keySet().iterator();
        while (iterator.hasNext()) {
            int i = ((Integer) iterator.next()).intValue();
            playlistCopy.addEntry((PlaylistEntry) owner.selectedItems.get(i));
        }


        String str = view.getTag().toString();
        if (str.equals(owner.tagSelectAll)) {
            if (owner.allSelected) {
                owner.allSelected = false;
                owner.selectedItems.clear();
            } else {
                owner.allSelected = true;
                owner.selectedItems.clear();
                for (int i = 0; i < this.owner.playlist.size(); i++) {
                    this.owner.playlist.getEntry(i).getTrack();
                    owner.selectedItems.put(i, this.owner.playlist.getEntry(i));
                }
            }
            this.owner.refresh();
        }

        if (!this.owner.selectedItems.isEmpty()) {
            if (str.equals(owner.tagAddPlaylist)) {
                MusicApplication application = MusicApplication.getInstance();
                new BatchAddTask(this, playlistCopy, application).execute();
            }
            if (str.equals(owner.tagShare)) {
                PlaylistHelper.showAddToPlaylistDialog(this.owner.getContext(), playlistCopy);
            }
            if (str.equals(owner.tagCollect)) {
                if (owner.collectView == null) {
                    // The final flag is true for the application's all-songs list or for a
                    // playlist carrying the fixed name written in the code.
                    PlaylistHelper.showDeleteSongDialog(this.owner.getContext(), playlistCopy, owner.playlist,
                            new ClearSelectionListener(this),
                            owner.playlist == MusicApplication.getInstance().getAllSongs() ||
                                    "下载完成".equals(owner.playlist.getName()));
                } else {
                    // Returns early, so the edit view is not refreshed here when a collect view
                    // handles the deletion.
                    owner.collectView.showDeleteDialog(playlistCopy);
                    return;
                }
            }
            owner.refresh();
        }
    }
}
