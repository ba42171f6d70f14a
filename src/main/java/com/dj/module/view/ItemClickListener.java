/*
 * Redraws the adapter at once, then runs AddItemRunnable for the clicked position on a new thread
 * so it does not block the caller.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
  ItemClickListener(CollectView view)
  {
    this.view = view;
  }

  public final void onItemClick(AdapterView parent, View view, int i, long id)
  {
    this.view.getCurrentAdapter().notifyDataSetChanged();
    AddItemRunnable singleAdder = new AddItemRunnable(this.view, i);
    Thread runner = new Thread(singleAdder);
    runner.start();
  }

  final CollectView view;
}
