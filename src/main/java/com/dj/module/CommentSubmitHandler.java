package com.dj.module;

import java.util.ArrayList;

import com.dj.remote.CommentPostRequest;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.music.track.Track;

/**
 * Dialog callback that posts the entered comment for the track.
 */
final class CommentSubmitHandler implements DialogCallback
{
    final GridItemClickListener parent;
    private final MessageDialog dialog;
    private final Track         song;

    @Override
    public final void onDialogResult(ArrayList paramArrayList1, ArrayList paramArrayList2, ArrayList paramArrayList3, int paramInt)
    {
        // Dismissed on every result, including cancel.
        dialog.dismiss();
        // Acts only on result code 0 with exactly one string. An empty comment posts nothing.
        if (paramInt == 0 && paramArrayList1.size() == 1)
        {
            String comment = (String) paramArrayList1.get(0);

            if (comment.length() > 0)
            {
                ProgressDialog2 progressDialog2 = new ProgressDialog2(parent.outer.getContext());

                new CommentTask(this,
                                                              progressDialog2,
                                                              new CommentPostRequest(),
                                                              song,
                                                              comment).execute();
            }
        }
    }
    
    CommentSubmitHandler(GridItemClickListener paramListDialogHost, MessageDialog paramMessageDialog, Track paramTrack)
    {
        parent = paramListDialogHost;
        dialog = paramMessageDialog;
        song = paramTrack;
    }
    
}
