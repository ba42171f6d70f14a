/*
 * Reloads the current NetworkView page on click by running an HYQTask chosen from currentPage,
 * always with both trailing flags false. Category pages run a category request, pages 14 and 18
 * run keyword requests, and page 17 reloads the selected album. Pages 2, 15 and 16, any other
 * value, and page 18 with an empty keyword start nothing.
 */
package com.dj.module;

import android.view.View;

final class NetworkViewRefreshListener implements View.OnClickListener {
    NetworkViewRefreshListener(NetworkView networkView) {
        this.networkView = networkView;
    }

    @Override
    public final void onClick(View view) {
        // Computed for every page but used only by the category cases.
        int currentCategory = NetworkView.toCategoryId(this.networkView.currentPage);
        switch (this.networkView.currentPage) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                // The plain form passes the category id from toCategoryId and the view's current
                // list.
                new NetworkView.HYQTask(networkView, currentCategory, networkView.activity, networkView
                        .getCurrentListView(), false, false).execute();
                return;
            case 14:
                // A non-empty keyword searches with type 6 from index 0; an empty keyword runs
                // type 5 at the view's pageIndex.
                if (networkView.keyword.length() > 0) {
                    new NetworkView.HYQTask(networkView, 0, 6, networkView.keyword, networkView.activity,
                            networkView.getCurrentListView(), false, false).execute();
                    return;
                }
                new NetworkView.HYQTask(networkView, networkView.pageIndex, 5, networkView.keyword,
                        networkView.activity, networkView.getCurrentListView(), false, false).execute();
                return;
            case 17:
                // With no album selected, page 17 ignores the click.
                if(networkView.selectedAlbumId!=null) {
                    new NetworkView.HYQTask(networkView, 100, 7, networkView.selectedAlbumId, networkView
                            .activity, networkView.getCurrentListView(), false, false).execute();
                }
                return;
            case 18:
                // Page 18 reloads only with a keyword; an empty keyword falls through to default
                // and nothing runs.
                if (networkView.keyword.length() > 0) {
                    new NetworkView.HYQTask(networkView, 0, 6, networkView.keyword, networkView.activity,
                            networkView.getCurrentListView(), false, false).execute();
                    return;
                }
            default:
                return;
        }
    }
    private final NetworkView networkView;
}
