/*
 * Posts one comment for a track and reports the outcome to the user. onPreExecute shows the
 * progress dialog, and runInBackground calls postComment with the current activity and the track's
 * resolved id. onResult dismisses the dialog and reads the outcome from the request object. It
 * then shows a success or failure toast and, on success, reloads the discussion view's comments.
 */
package com.dj.module;

import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.CommentPostRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;
import com.music.track.Track;

final class CommentTask extends BaseTask
{
    private final CommentPostRequest request;
    private final ProgressDialog2 progressDialog;
    private final Track          song;
    private final String         comment;
    /**
     * Kept only to reach a context through owner.parent.outer for the toasts.
     */
    final CommentSubmitHandler   owner;

    @Override
    protected final String runInBackground(String... params)
    {
        // The return value is unused. onResult reads the outcome from request.result.
        request.postComment(MusicApplication.getInstance().getCurrentActivity(),
                                                 song.resolveId(),
                                                 comment);
        return null;
    }

    @Override
    protected final void onResult(String result)
    {
        super.onResult(result);
        progressDialog.dismiss();

        // Any code other than ResultCodes.successCode, whatever its value, takes the failure toast
        // below.
        if (request.result.code == ResultCodes.successCode)
        {
            Toast.makeText(owner.parent.outer.getContext(), "评论成功",
                                                          Toast.LENGTH_SHORT).show();
            // Reloads the discussion view so the newly posted comment can appear there.
            MusicApplication.getInstance().getDiscussView().refreshComments();
            // Returning here keeps the failure toast from showing after a success.
            return;
        }

        Toast.makeText(owner.parent.outer.getContext(), "评论失败",
                                                      Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    CommentTask(CommentSubmitHandler handler, ProgressDialog2 dialog, CommentPostRequest postRequest, Track track,
                           String text)
    {
        progressDialog = dialog;
        request = postRequest;
        song = track;
        comment = text;
        owner = handler;
    }
}
