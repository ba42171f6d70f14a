/*
 * Wraps an item click listener so that choosing an item first closes the activity's menu popup, if
 * it is showing, and then forwards the same arguments to the wrapped listener. If the wrapped
 * listener is null, only the dismissal happens.
 */
package com.dj.act;

import android.view.View;
import android.widget.AdapterView;

final class DialogDismissItemClickListener implements AdapterView.OnItemClickListener {
    private final AdapterView.OnItemClickListener listener;
    final BaseActivity activity;

    DialogDismissItemClickListener(final BaseActivity activity, final AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.activity.menuPopup != null && this.activity.menuPopup.isShowing()) {
            this.activity.menuPopup.dismiss();
        }
        if (this.listener != null) {
            this.listener.onItemClick(adapterView, view, position, id);
        }
    }
}
