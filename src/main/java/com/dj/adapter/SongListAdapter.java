/*
 * Lists message items from the items list of the MessageListRequest given to the constructor, one
 * SongInfoView per SmsItem. setLoader appends each fetched page and adopts its page state, and
 * loadData clears both before a reload. No images are used, so both image lookups return null.
 * Only the row at the base class's last position shows its content as a badge.
 */
package com.dj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dj.bean.SmsItem;
import com.dj.module.view.SongInfoView;
import com.dj.remote.MessageListRequest;
import com.frame.base.PagedAdapter;
import com.frame.paging.BaseXmlLoader;

public final class SongListAdapter extends PagedAdapter
{
  public SongListAdapter(Context context, MessageListRequest request)
  {
    super(context, request);
  }

  @Override
  public final Object getData()
  {
    return ((MessageListRequest)this.dataLoader).items;
  }

  @Override
  public final String getImageUrl(int position)
  {
    return null;
  }

  @Override
  public final void setLoader(BaseXmlLoader loader)
  {
    MessageListRequest request = (MessageListRequest)loader;
    ((MessageListRequest)this.dataLoader).items.addAll(request.items);
    ((MessageListRequest)this.dataLoader).page = request.page;
  }

  @Override
  public final String getImagePath(int position)
  {
    return null;
  }

  @Override
  public final void loadData()
  {
    ((MessageListRequest)this.dataLoader).items.clear();
    ((MessageListRequest)this.dataLoader).page.reset();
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
    if (((MessageListRequest)this.dataLoader).items == null)
      return 0;
    return ((MessageListRequest)this.dataLoader).items.size();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    SongInfoView songInfoView;
    // A recycled convertView is cast straight to SongInfoView, so only views made here may come
    // back.
    if (convertView == null)
      songInfoView = new SongInfoView(this.context);
    else
      songInfoView = (SongInfoView)convertView;
    SmsItem item = (SmsItem)((MessageListRequest)this.dataLoader).items.get(position);
    songInfoView.bind(item);
    // Every other row hides the badge explicitly, because a recycled view may still show one from
    // the row it held before.
    if (super.getLastPos() == position)
      songInfoView.setBadge(item.getContent());
    else
      songInfoView.hideBadge();
    return songInfoView;
  }
}
