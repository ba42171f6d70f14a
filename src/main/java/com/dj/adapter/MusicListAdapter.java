/*
 * Shows a paged list of tracks taken from the songs list of the MusicListRequest given to the
 * constructor. setLoader appends each fetched page and adopts its page state, and loadData clears
 * both for a reload. getImagePath maps a track's picture URL to a local file name under the head
 * picture directory. getView binds each row as an Item1, and the row matching the base class's
 * first position gets a second binding with the flag set and the long-click listener attached.
 */
package com.dj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dj.config.ApiEndpoints;
import com.dj.module.view.Item1;
import com.dj.remote.MusicListRequest;
import com.frame.base.PagedAdapter;
import com.frame.paging.BaseXmlLoader;
import com.music.track.Track;

public final class MusicListAdapter extends PagedAdapter
{
  private String cacheKeyPrefix = ApiEndpoints.headPicDir();
  View.OnClickListener clickListener;
  View.OnClickListener longClickListener;
  /**
   * Passed unchanged to Item1.bind on every row.
   */
  private int displayMode = 0;

  public MusicListAdapter(Context context, MusicListRequest request, View.OnClickListener clickListener, View.OnClickListener longClickListener, int displayMode)
  {
    super(context, request);
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    this.displayMode = displayMode;
  }

  @Override
  public final Object getData()
  {
    return ((MusicListRequest)this.dataLoader).songs;
  }

  @Override
  public final String getImageUrl(int position)
  {
    // Null for positions past the end and for tracks whose picture path is null or empty.
    String url = null;
    if (position < getCount())
      if ((((Track)((MusicListRequest)this.dataLoader).songs.get(position)).getPicPath() != null) && (((Track)((MusicListRequest)this.dataLoader).songs.get(position)).getPicPath().length() != 0))
      {
        ((Track)((MusicListRequest)this.dataLoader).songs.get(position)).getPicPath();
        System.out.println("fewfewr");
        url = ((Track)((MusicListRequest)this.dataLoader).songs.get(position)).getPicPath();
      }
    return url;
  }

  @Override
  public final void setLoader(BaseXmlLoader loader)
  {
    MusicListRequest request = (MusicListRequest)loader;
    try
    {
      if ((request instanceof MusicListRequest))
      {
        ((MusicListRequest)this.dataLoader).songs.addAll(request.songs);
        ((MusicListRequest)this.dataLoader).page = request.page;
      }
    }
    catch (ClassCastException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final String getImagePath(int position)
  {
    // Same naming rule as the album list: prefix plus the URL's hashCode, so one URL always maps
    // to one path.
    return getImageUrl(position) == null ? null : this.cacheKeyPrefix + getImageUrl(position).hashCode();
  }

  @Override
  public final void loadData()
  {
    ((MusicListRequest)this.dataLoader).songs.clear();
    ((MusicListRequest)this.dataLoader).page.reset();
  }

  @Override
  public final int[] getIconIds()
  {
    int[] size = new int[2];
    size[0] = 80;
    size[1] = 80;
    return size;
  }

  @Override
  public final int getCount()
  {
    if (((MusicListRequest)this.dataLoader).songs == null)
      return 0;
    return ((MusicListRequest)this.dataLoader).songs.size();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Item1 item;
    if (convertView == null)
      item = new Item1(this.context);
    else
      item = (Item1)convertView;
    // The first binding uses the plain form with no long-click listener; the badge tag checked
    // below is read after it.
    item.bind((Track)((MusicListRequest)this.dataLoader).songs.get(position), position, false, this.clickListener, null, this.displayMode);
    // When the badge tag equals getFirstPos(), this position is stored as the last position and
    // the row is bound again with the flag true and the long-click listener; a null tag or any
    // other value keeps the plain binding.
    if ((item.badge.getTag() != null) && (((Integer)item.badge.getTag()).intValue() == super.getFirstPos()))
    {
      super.setLastPos(position);
      item.bind((Track)((MusicListRequest)this.dataLoader).songs.get(position), position, true, this.clickListener, this.longClickListener, this.displayMode);
    }
    return item;
  }
}
