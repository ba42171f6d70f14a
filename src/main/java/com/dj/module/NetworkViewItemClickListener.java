/*
 * Starts playback of a tapped list row off the UI thread by handing the row position and id to a
 * NetworkViewPlayRunnable.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class NetworkViewItemClickListener implements AdapterView.OnItemClickListener {
    NetworkViewItemClickListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        try {
            // Each click gets its own thread, so rapid taps can run several play runnables at
            // once; the catch covers only creating or starting the thread, not errors inside run.
            Thread playThread = new Thread(new NetworkViewPlayRunnable(networkView, position, id));
            playThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final NetworkView networkView;
}
