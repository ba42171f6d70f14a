/*
 * Sends a left-button click to the title bar's item listener as position 0 with a null adapter
 * view; with no listener set, nothing happens.
 */
package com.dj.module.view;

import android.view.View;

final class TitleBarLeftClickListener implements android.view.View.OnClickListener {
    TitleBarLeftClickListener(TitleBar titlebar) {
        titleBar = titlebar;
    }

    @Override
    public final void onClick(View view) {
        if (titleBar.itemClickListener != null)
            titleBar.itemClickListener.onItemClick(null, view, 0, 0L);
    }

    final TitleBar titleBar;
}
