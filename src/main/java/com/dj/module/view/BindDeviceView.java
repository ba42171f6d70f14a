/*
 * Lets the user scan a code, fetch the song it names, then play or download that song. The scan
 * button opens the capture screen, and the caller is expected to pass the scanned text to
 * onScanResult. onScanResult pulls out the id and runs a BindTask, which fills currentSong and the
 * label. The add and download buttons read currentSong and only show a toast while it is null, so
 * clear and every new scan disable them until a lookup succeeds.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.remote.SongDetailRequest;
import com.dj.util.MusicActions;
import com.dj.view.window.ProgressDialog2;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;
import com.music.track.TrackMeta;
import com.weijia.scanner.client.android.CaptureActivity;

public final class BindDeviceView extends LinearLayout implements View.OnClickListener {
    private View scanView;
    TextView djidText;
    Track currentSong;
    private Button addButton;
    private Button downloadButton;

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_button:
                // Launched from the application's pending activity with request code 0, so that
                // activity is the one that receives the scan result.
                MusicApplication.getInstance().getPendingActivity().startActivityForResult(new Intent(MusicApplication.getInstance().getPendingActivity(), CaptureActivity.class), 0);
                break;
            case R.id.add_button:
                if (this.currentSong == null) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The copy goes into the local playlist. When addTrack returns a real index, the
                // track stored there is used instead, so both playlists refer to the same
                // instance.
                Track track = this.currentSong.copy();
                int index = MusicApplication.getInstance().getLocalPlaylist().addTrack(track, (TrackMeta) null);
                if (index != -1) {
                    track = MusicApplication.getInstance().getLocalPlaylist().getEntry(index).getTrack();
                }
                Playlist recentPlaylist = MusicApplication.getInstance().getRecentPlaylist();
                // Any earlier position of the track is removed first, so adding it again moves it
                // rather than listing it twice.
                index = recentPlaylist.indexOf(track);
                if (index != -1) {
                    recentPlaylist.removeAt(index);
                }
                index = recentPlaylist.addTrack(track, (TrackMeta) null);
                recentPlaylist.setCurrentIndex(index);
                MusicApplication.getInstance().getPlayerManager().setPlaylist(recentPlaylist);
                MusicApplication.getInstance().getPlayerManager().play();
                break;
            case R.id.download_button:
                if (this.currentSong == null) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The download action takes an entry, so the song is wrapped in a fresh one.
                PlaylistEntry playlistEntry = new PlaylistEntry();
                playlistEntry.setTrack(this.currentSong);
                MusicActions.downloadTrack(playlistEntry, getContext());
                break;
        }
    }

    public BindDeviceView(Context context) {
        super(context);
        inflate(getContext(), R.layout.music_scan, this);
        setClickable(true);
        scanView = findViewById(R.id.scan_button);
        djidText = ((TextView) findViewById(R.id.djid_text));
        addButton = ((Button) findViewById(R.id.add_button));
        downloadButton = ((Button) findViewById(R.id.download_button));

        addButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        scanView.setOnClickListener(this);
    }

    public final void clear() {
        this.djidText.setText("");
        this.currentSong = null;
    }

    public final void onScanResult(String s) {
        this.djidText.setText(s);
        this.currentSong = null;
        // Needs exactly one "djid=". "a?djid=42" gives ["a?", "42"] and the id "42". A second
        // marker, or a trailing "djid=" with nothing after it, gives a length other than 2 and no
        // lookup.
        if (s != null && s.split("djid=").length == 2) {
            s = s.split("djid=")[1];
            ProgressDialog2 progressDialog = new ProgressDialog2(getContext());
            SongDetailRequest request = new SongDetailRequest();
            new BindTask(this, progressDialog, request, s).execute();
        }
    }
}
