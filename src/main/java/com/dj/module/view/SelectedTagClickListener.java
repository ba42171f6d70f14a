/*
 * Toggles the row selection from the clicked view's Integer tag. Clicking the already selected
 * position resets it to 0; any other position becomes the selection. For example, tag 3 clicked
 * twice gives 3, then 0. The adapter then redraws.
 */
package com.dj.module.view;

import android.view.View;

final class SelectedTagClickListener
  implements View.OnClickListener
{

  final RecentPlayView owner;

  SelectedTagClickListener(RecentPlayView recentPlayView)
  {
    this.owner = recentPlayView;
  }

  public final void onClick(View view)
  {
    if (view != null)
    {
      // The tag must be an Integer; a missing tag throws during unboxing.
      int pos = ((Integer)view.getTag()).intValue();
      if (pos == this.owner.selectedPosition)
        this.owner.selectedPosition = 0;
      else
        this.owner.selectedPosition = pos;
      this.owner.adapter.notifyDataSetChanged();
    }
  }
}
