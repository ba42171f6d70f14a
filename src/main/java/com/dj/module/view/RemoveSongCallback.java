/*
 * On completion removes the item at the stored index from the data list and redraws the adapter.
 */
package com.dj.module.view;

import com.dj.util.SimpleCallback;

import java.util.List;

final class RemoveSongCallback implements SimpleCallback
{
  RemoveSongCallback(SongActionClickListener listener, List data, int index)
  {
    this.owner = listener;
    items = data;
    position = index;
  }

  public final void onComplete()
  {
    // position is an int, so List.remove(int) removes by index, not by object.
    items.remove(position);
    owner.collectView.getCurrentAdapter().notifyDataSetChanged();
  }

  final List items;
  final SongActionClickListener owner;
  final int position;
}
