/*
 * Handles the buttons of a comment-entry message dialog. The dialog is always dismissed first. A
 * comment is sent only when the first button was pressed and the dialog returned exactly one
 * non-empty text. Sending starts a CommentTask with a new progress dialog, and that task later
 * reaches back through parent for its context.
 */
package com.dj.module;

import java.util.ArrayList;

import com.dj.remote.CommentPostRequest;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.music.track.Track;

final class CommentSubmitHandler implements DialogCallback
{
    final GridItemClickListener parent;
    private final MessageDialog dialog;
    private final Track         song;

    @Override
    public final void onDialogResult(ArrayList texts, ArrayList checks, ArrayList options, int button)
    {
        dialog.dismiss();
        // Button index 0 with a single text field is the only case that sends. Any other button or
        // field count just closes the dialog.
        if (button == 0 && texts.size() == 1)
        {
            String comment = (String) texts.get(0);

            // An empty string posts nothing and shows no message.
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
    
    CommentSubmitHandler(GridItemClickListener listener, MessageDialog messageDialog, Track track)
    {
        parent = listener;
        dialog = messageDialog;
        song = track;
    }
    
}
