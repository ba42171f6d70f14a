/*
 * Toggles which row the adapter marks as first position: tapping the row already marked resets it
 * to -1, and any other tapped row becomes the mark. The list is then redrawn.
 */
package com.dj.module;

import android.view.View;

final class NetworkViewTagClickListener implements View.OnClickListener {
    NetworkViewTagClickListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onClick(View v) {
        if ((v == null) || (v.getTag() == null) || (this.networkView.getAdapter() == null)) {
            return;
        }
        // The view's tag must be an Integer row index, or the cast throws.
        int pos = ((Integer) v.getTag()).intValue();
        if (pos == this.networkView.getAdapter().getFirstPos()) {
            this.networkView.getAdapter().setFirstPos(-1);
        } else {
            this.networkView.getAdapter().setFirstPos(pos);
        }
        this.networkView.getAdapter().notifyDataSetChanged();
    }

    private final NetworkView networkView;
}
