/*
 * Maps a tab position to a NetworkView page, shows that page, and starts a first load for
 * positions 0, 1 and 4 when their list has nothing loaded yet.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class NetworkViewTabItemListener implements AdapterView.OnItemClickListener {
    NetworkViewTabItemListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        int tab;
        // Positions 0 and 1 map to pages 0 and 1, position 2 to the view's mode, 3 to page 15 and
        // 4 to page 16; any other position is used as the page.
        switch (position) {
            case 0:
            case 1:
                tab = position;
                break;
            case 2:
                tab = this.networkView.mode;
                break;
            case 3:
                tab = 15;
                break;
            case 4:
                tab = 16;
                break;
            default:
                tab = position;
                break;
        }
        this.networkView.showPage(tab);
        // Pages 2 and 15 are shown without a load; position 2 stops here only when mode is 2.
        if ((tab == 2) || (tab == 15)) {
            return;
        }
        boolean needLoad;
        // A list that can still load more already has data, so no load; no adapter, or an adapter
        // whose loader has page size 0, means a first load is due, and the page-size case first
        // calls loadData.
        if ((this.networkView.getCurrentListView() != null) && (this.networkView.getCurrentListView().isCanLoadMore())) {
            needLoad = false;
        } else if (this.networkView.getAdapter() == null) {
            needLoad = true;
        } else if (this.networkView.getAdapter().dataLoader.getPageSize() == 0) {
            this.networkView.getAdapter().loadData();
            needLoad = true;
        } else {
            needLoad = false;
        }
        int categoryId = NetworkView.toCategoryId(tab);
        // Positions 0 and 1 fetch their category through HYQTask with the first flag true.
        if (((position == 0) || (position == 1)) && (needLoad)) {
            new NetworkView.HYQTask(this.networkView, categoryId, this.networkView.activity,
                    this.networkView.getCurrentListView(), true, false).execute();
        }
        // Position 4 uses NetworkViewLoadTask in refresh mode, which may chain a second load for
        // page 16.
        if ((position == 4) && (needLoad)) {
            new NetworkViewLoadTask(networkView, this.networkView.activity, this.networkView
                    .getCurrentListView(), true, false).execute();
        }
    }

    private final NetworkView networkView;
}
