/*
 * Toggles the adapter's first position to the clicked view's Integer tag, or back to -1 if it
 * already held that tag, then redraws.
 */
package com.dj.module.view;

import android.view.View;

final class CollectSelectClickListener implements View.OnClickListener
{
  CollectSelectClickListener(CollectView view)
  {
    this.view = view;
  }

  public final void onClick(View view)
  {
    if (view == null)
      return;

    if (view.getTag() == null)
      return;

    if (this.view.getCurrentAdapter() == null)
      return;

    int position = ((Integer)view.getTag()).intValue();

    // Example: with first position 2, tapping tag 2 sets -1 and tapping tag 5 sets 5.
    if (position == this.view.getCurrentAdapter().getFirstPos())
      this.view.getCurrentAdapter().setFirstPos(-1);
    else
      this.view.getCurrentAdapter().setFirstPos(position);

    this.view.getCurrentAdapter().notifyDataSetChanged();
  }

  final CollectView view;
}
