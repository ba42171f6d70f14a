/*
 * Runnable telling the view's current adapter its data changed, so the list redraws.
 */
package com.dj.module.view;

final class AdapterRefreshTask implements Runnable
{
  AdapterRefreshTask(CollectView view)
  {
    this.view = view;
  }
  
  public final void run()
  {
    view.getCurrentAdapter().notifyDataSetChanged();
  }

  final CollectView view;
}
