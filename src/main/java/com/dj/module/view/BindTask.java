/*
 * Looks up song details for a scanned id and hands the song to the BindDeviceView that started it.
 * onPreExecute shows the progress dialog and runInBackground fills the request object. onResult
 * dismisses the dialog and reads the results off that same object.
 */
package com.dj.module.view;

import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.config.ResultCodes;
import com.dj.remote.SongDetailRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class BindTask extends BaseTask {
    final BindDeviceView owner;
    private final ProgressDialog2 progressDialog;
    private final SongDetailRequest result;
    private final String djid;

    BindTask(BindDeviceView owner, ProgressDialog2 progressDialog, SongDetailRequest request, String djid) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.result = request;
        this.djid = djid;
    }

    @Override
    protected final String runInBackground(String... params) {
        this.result.loadSongDetail(MusicApplication.getInstance().getCurrentActivity(), ApiEndpoints.getSongUrl(), djid + "");
        return null;
    }

    @Override
    protected final void onResult(String s) {
        super.onResult(s);
        this.progressDialog.dismiss();
        // Success needs both the success code and a non-null song. Anything else only shows a
        // toast and leaves currentSong null.
        if (this.result.result.code == ResultCodes.successCode && this.result.song != null) {
            this.owner.currentSong = this.result.song;
            // Tone 2 is used only when the local setting asks for it and the user is VIP; every
            // other case falls back to tone 1.
            if (MusicApplication.getInstance().getLocalMusic().getToneQuality() == 2 && MusicApplication.getInstance().isVip()) {
                this.owner.currentSong.setCurrentTone(2);
            } else {
                this.owner.currentSong.setCurrentTone(1);
            }
            owner.djidText.setText(owner.currentSong.getDisplayName());
        } else {
            Toast.makeText(this.owner.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
}
