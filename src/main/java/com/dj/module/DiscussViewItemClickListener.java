/*
 * Receives item clicks from an adapter view tied to a DiscussView, but onItemClick takes no
 * action, so a tapped row changes nothing.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class DiscussViewItemClickListener implements AdapterView.OnItemClickListener {
    DiscussViewItemClickListener(DiscussView discussView) {
        this.discussView = discussView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
    }

    private final DiscussView discussView;
}
