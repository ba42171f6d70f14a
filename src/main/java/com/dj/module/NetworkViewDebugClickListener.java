/*
 * Handles a click by printing a fixed string to standard output; it reads nothing from the
 * NetworkView it keeps.
 */
package com.dj.module;

import android.view.View;

final class NetworkViewDebugClickListener implements View.OnClickListener {
    NetworkViewDebugClickListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onClick(View view) {
        System.out.println("ewrewrwer");
    }

    private final NetworkView networkView;
}
