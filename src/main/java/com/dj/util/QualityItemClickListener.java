/*
 * Starts a song download in the quality picked from a list dialog. The clicked row's tag text
 * selects the 流畅版 stream or the 高清版 stream; a tag matching neither falls back to the 流畅版 stream.
 * The choice sets the stream URL, a file name with the quality appended, and the high-quality flag
 * passed to MusicActions.enqueueDownload. The 流畅版 label requires login and the 高清版 label requires
 * VIP status before that call.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

final class QualityItemClickListener implements AdapterView.OnItemClickListener{
    private final ActionDialog dialog;
    private final Track song;
    private final Context context;
    private final PlaylistEntry playlistItem;
    
    QualityItemClickListener(ActionDialog dialog, Track song, Context context, PlaylistEntry playlistItem) {
        this.dialog = dialog;
        this.song = song;
        this.context = context;
        this.playlistItem = playlistItem;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id1) {
        dialog.dismiss();

        Object tag = view.getTag();
        // A row without a tag falls to the default branch, which downloads without the login
        // check.
        String path = tag != null ? (String) tag : "";

        String downLoadFileName;
        String url;
        boolean isHighQuality;
        if (path.startsWith("流畅版")) {
            downLoadFileName = song.getName() + "(流畅版)";
            // Concatenating with the empty string yields the String form of the getter's result,
            // so a null stream becomes the text null.
            url = "" + song.getStreamMid();

            if (!MusicApplication.getInstance().isLoggedIn()) {
                Intent gotoLogin = new Intent(context, LoginActivity.class);
                context.startActivity(gotoLogin);
                return;
            }
            isHighQuality = false;
        } else if (path.startsWith("高清版")) {
            downLoadFileName = song.getName() + "(高清版)";
            url = "" + song.getStreamMost();
            isHighQuality = true;

            if (!MusicApplication.getInstance().isVip()) {
                // Non-VIP users get the coin download dialog for this entry instead of a download.
                MusicActions.showCoinDownloadDialog(context, playlistItem);
                return;
            }
        } else {
            // 默认下载流畅版
            url = "" + song.getStreamMid();
            downLoadFileName = song.getName() + "(流畅版)";
            isHighQuality = false;
        }
        MusicActions.enqueueDownload(context, url, downLoadFileName, playlistItem, isHighQuality);
    }
}
