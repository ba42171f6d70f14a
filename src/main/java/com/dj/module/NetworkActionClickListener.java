/*
 * Runs one action on the track at the adapter's first visible position when an action button is
 * clicked, with the button's Integer tag choosing the action. The track is wrapped in a new
 * PlaylistEntry with fresh TrackMeta before any action runs. Action 0 adds the entry to the recent
 * playlist, makes that list the player's playlist, saves it and starts a user task. Actions 1 to 5
 * in turn open the add-to-list dialog, download, share, favourite (or open login), and download
 * again.
 */
package com.dj.module;

import android.content.Intent;
import android.view.View;

import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;
import com.music.track.TrackMeta;

import java.util.List;

final class NetworkActionClickListener implements View.OnClickListener {
    final NetworkView view;
    
	NetworkActionClickListener(NetworkView networkview) {
	    this.view = networkview;
	}

	@Override
	public final void onClick( View button) {
            // Clicks with no tag or no adapter are ignored; a non-Integer tag would fail the cast
            // below.
            if (button == null || button.getTag() == null)
                return;
            if (view.getAdapter() == null)
                    return;

            int action = (Integer) button.getTag();
            Object obj = view.getAdapter().getData();
            // The instanceof check also rejects null, so the data must be a non-null List.
            if (obj == null || !(obj instanceof List)) {
                return;
            }
            List list = (List) obj;
            int count = view.getAdapter().getCount();
            int position = view.getAdapter().getFirstPos();

            // The position must lie in [0, count), where count comes from the adapter rather than
            // from the list, and the element there is cast to Track.
            if (count > position && position >= 0) {
                Track i = (Track) list.get(position);
                PlaylistEntry playlistEntry = new PlaylistEntry();
                playlistEntry.setSource(new TrackMeta());
                playlistEntry.setTrack(i);

                MusicApplication application = MusicApplication.getInstance();
                switch (action) {
                case 0:
                	// The recent list is changed and handed to the player before it is written to
                	// playingListPath, so the saved copy includes the new entry. Tag values
                	// outside 0 to 5 match no case and do nothing.
                	application.getRecentPlaylist().addEntry(playlistEntry);
					application.getPlayerManager().setPlaylist(application.getRecentPlaylist());
					ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(), ApiEndpoints.playingListPath);
					MusicActions.startUserTask(playlistEntry.getTrack().resolveId());

                        break;
                case 1:
                        PlaylistHelper.showAddSongDialog(view.getContext(), playlistEntry);
                        break;
                case 2:
                        // The background task is started before the download is requested.
                        MusicApplication.getInstance().startBackgroundTask();
                        MusicActions.downloadTrack(playlistEntry, view.getContext());
                        break;
                case 3:
                        MusicActions.showShareOptions(playlistEntry.getTrack(), view.getContext());
                        break;
                case 4:
                        String sessionkey = MusicApplication.getInstance()
                                        .getSessionKey();
                        // not logged in: open the login screen instead
                        if(sessionkey == null || sessionkey.length() <= 0){
							Intent in = new Intent();
							in.setClass(MusicApplication.getInstance().getCurrentActivity(), LoginActivity.class);
							MusicApplication.getInstance().getCurrentActivity().startActivity(in);
						}else{
                                   MusicActions.favoriteTrack(playlistEntry, view.getContext(), null);
                         }
                        break;

                // Downloads the entry without the background task that action 2 starts.
                case 5:
                        MusicActions.downloadTrack(playlistEntry, view.getContext());
                        break;
                }
            }

        }
}
