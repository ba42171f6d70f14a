/*
 * Closes its own dialog, then passes the result to the wrapped callback. Texts, enabled flags and
 * the button index are kept, but the selected indexes are replaced by null.
 */
package com.dj.util;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class DialogResultForwarder implements DialogCallback {

  DialogResultForwarder(MessageDialog dialog, DialogCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  private final MessageDialog dialog;
  private final DialogCallback callback;

  @Override
  public final void onDialogResult(ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, int resultIndex) {
    dialog.dismiss();
    callback.onDialogResult(texts, enabled, null, resultIndex);
  }
}
