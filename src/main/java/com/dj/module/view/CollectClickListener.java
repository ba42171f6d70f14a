/*
 * On page 0 a click starts a new CollectView.CollectTask with the view's activity and current list
 * view; on other pages it does nothing.
 */
package com.dj.module.view;

import android.view.View;

final class CollectClickListener implements View.OnClickListener {

  CollectClickListener(CollectView view)
  {
    this.collectView = view;
  }

  public final void onClick(View view)
  {
    switch (this.collectView.currentPage) {
      case 0:
        CollectView.CollectTask fauser = new CollectView.CollectTask(this.collectView, collectView.activity, this.collectView.getCurrentListView());
        fauser.execute();
        break;
      default:
        break;
    }
  }

  final CollectView collectView;
}
