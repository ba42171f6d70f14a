/*
 * Sends a right-button click to the title bar's item listener as position 2 with a null adapter
 * view; with no listener set, nothing happens.
 */
package com.dj.module.view;

import android.view.View;

final class TitleBarRightClickListener implements android.view.View.OnClickListener {
    TitleBarRightClickListener(TitleBar titlebar) {
        titleBar = titlebar;
    }

    @Override
    public final void onClick(View view) {
        if (titleBar.itemClickListener != null)
            titleBar.itemClickListener.onItemClick(null, view, 2, 0L);
    }

    final TitleBar titleBar;
}
