/*
 * Tells RecentPlayView's adapter that its data changed. PlayLoopRunnable posts it through the
 * view's handler so the adapter is notified on that handler's thread.
 */
package com.dj.module.view;

final class AdapterRefreshRunnable
  implements Runnable
{

  final RecentPlayView owner;

  AdapterRefreshRunnable(RecentPlayView recentPlayView)
  {
    this.owner = recentPlayView;
  }

  public final void run()
  {
    this.owner.adapter.notifyDataSetChanged();
  }
}
