/*
 * Handles taps on a song's menu buttons: the tapped view's Integer tag picks the action, applied
 * to the adapter's last selected track. The track is wrapped in a new PlaylistEntry with an empty
 * TrackMeta source, then handed by tag to the recent playlist, PlaylistHelper.showAddSongDialog,
 * downloadTrack, showShareOptions, favoriteTracks or showTrackDetails; a completed favoriteTracks
 * call drops the row through RemoveSongCallback.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;
import com.music.track.TrackMeta;

import java.util.List;

final class SongActionClickListener implements View.OnClickListener {

    SongActionClickListener(CollectView view)
    {
        this.collectView = view;
    }

    public final void onClick(View imageView)
    {
        if (imageView == null) return;
        if (imageView.getTag() == null)
            return;

        if (this.collectView.getCurrentAdapter() == null)
            return;

        int menuCode = ((Integer)imageView.getTag()).intValue();
        Object data = this.collectView.getCurrentAdapter().getData();

        if (data == null)
            return;

        if (!(data instanceof List))
            return;

        List listData = (List)data;
        // The count comes from the adapter while the track is read from its data list, so both
        // must agree in size.
        int listSize = this.collectView.getCurrentAdapter().getCount();
        int selectedIndex = this.collectView.getCurrentAdapter().getLastPos();

        // check for out-of-bounds selected song index
        if (listSize <= selectedIndex || selectedIndex < 0)
            return;

        // Example: with 5 rows, a last position of 5 or -1 returned above; 4 reads the fifth
        // track.
        final Track singleSong = (Track)listData.get(selectedIndex);
        final List finalData = listData;
        final int finalSelectedIndex = selectedIndex;

        PlaylistEntry entry = new PlaylistEntry();
        entry.setSource(new TrackMeta());
        entry.setTrack(singleSong);

        MusicApplication app = MusicApplication.getInstance();

        // the tag of the clicked menu button selects the action
        switch (menuCode) {
            case 0:
                // Adds the entry to the recent playlist, makes that the player's playlist, writes
                // it to ApiEndpoints.playingListPath through ObjectStore, then starts the user
                // task for the track's resolved id.
                app.getRecentPlaylist().addEntry(entry);
                app.getPlayerManager().setPlaylist(app.getRecentPlaylist());
                ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(), ApiEndpoints.playingListPath);
                Track track = entry.getTrack();
                MusicActions.startUserTask(track.resolveId());
                break;
            case 1:
                PlaylistHelper.showAddSongDialog(this.collectView.getContext(), entry);
                break;
            case 2:
                MusicApplication.getInstance().startBackgroundTask();
                MusicActions.downloadTrack(entry, this.collectView.getContext());
                break;
            case 3:
                MusicActions.showShareOptions(entry.getTrack(), this.collectView.getContext());
                break;
            case 4:
                // RemoveSongCallback gets the list and index captured here, and removes that row
                // only once favoriteTracks completes.
                MusicActions.favoriteTracks(new Track[] { singleSong }, this.collectView.getContext(),
                        new RemoveSongCallback(this, finalData, finalSelectedIndex));
                break;
            case 5:
                MusicActions.showTrackDetails(entry.getTrack(), this.collectView.getContext());
                break;
            default:
                return;
        }
    }

    final CollectView collectView;
}
