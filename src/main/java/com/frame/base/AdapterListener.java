/*
 * Redraws the wrapped paged adapter on each download progress callback, ignoring both arguments,
 * so newly saved images appear.
 */
package com.frame.base;

import com.frame.download.ProgressListener;

final class AdapterListener implements ProgressListener {
    final PagedAdapter adapter;
    AdapterListener(PagedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onProgress(int progress, boolean done) {
    	adapter.notifyDataSetChanged();
    }
}
