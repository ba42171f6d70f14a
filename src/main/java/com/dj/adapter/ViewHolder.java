/*
 * Caches the cover and title views of one inflated album row, so a recycled row skips the lookups.
 */
package com.dj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  ImageView cover;
  TextView title;
  final AlbumListAdapter adapter;

  ViewHolder(AlbumListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
