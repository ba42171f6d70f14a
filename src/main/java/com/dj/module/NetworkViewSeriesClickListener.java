/*
 * Opens a tapped album: it stores the album's id as selectedAlbumId, switches the NetworkView to
 * page 17, calls loadData on the adapter and starts an HYQTask of type 7 for that id with the
 * first flag true. The refresh listener repeats the same type 7 request for page 17 from the
 * stored id.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

import com.dj.bean.AlbumItem;

import java.util.List;

final class NetworkViewSeriesClickListener implements AdapterView.OnItemClickListener {
    NetworkViewSeriesClickListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Requires a non-empty adapter whose count is above the position, so the get below stays
        // inside the data.
        if (networkView.getAdapter()!=null&&networkView.getAdapter().getCount() > 0 && networkView.getAdapter().getCount() > position) {
            Object list = networkView.getAdapter().getData();
            if(list!=null&&list instanceof List) {
                List items = (List) list;
                // The data items must be AlbumItem objects, or the cast throws.
                networkView.selectedAlbumId = ((AlbumItem) items.get(position)).getId();
                networkView.showPage(17);
                networkView.getAdapter().loadData();
                new NetworkView.HYQTask(networkView, 100, 7, networkView.selectedAlbumId, networkView.activity, networkView.getCurrentListView(), true, false).execute();
            }
        }
    }

    private final NetworkView networkView;
}
