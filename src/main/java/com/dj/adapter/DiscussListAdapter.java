/*
 * Lists discussion comments without pictures, one ItemDiscuss per Comment. Rows come from the
 * comments list of the CommentListRequest given to the constructor. setLoader appends each fetched
 * page and adopts its page state, and loadData clears both before a reload.
 */
package com.dj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dj.bean.Comment;
import com.dj.module.view.ItemDiscuss;
import com.dj.remote.CommentListRequest;
import com.frame.base.PagedAdapter;
import com.frame.paging.BaseXmlLoader;

public final class DiscussListAdapter extends PagedAdapter
{
  public DiscussListAdapter(Context context, CommentListRequest request)
  {
    super(context, request);
  }

  @Override
  public final Object getData()
  {
    return ((CommentListRequest)this.dataLoader).comments;
  }

  @Override
  public final String getImageUrl(int position)
  {
    // Comment rows carry no image, so both image lookups return null.
    return null;
  }

  @Override
  public final void setLoader(BaseXmlLoader loader)
  {
    CommentListRequest request = (CommentListRequest)loader;
    ((CommentListRequest)this.dataLoader).comments.addAll(request.comments);
    ((CommentListRequest)this.dataLoader).page = request.page;
  }

  @Override
  public final String getImagePath(int position)
  {
    return null;
  }

  @Override
  public final void loadData()
  {
    ((CommentListRequest)this.dataLoader).comments.clear();
    ((CommentListRequest)this.dataLoader).page.reset();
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
    // Unlike the other adapters there is no null check here, so the comments list must exist
    // before the list view asks for its size.
    return ((CommentListRequest)this.dataLoader).comments.size();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemDiscuss itemDiscuss;
    // A recycled convertView is cast straight to ItemDiscuss, so the list may only hand back views
    // this adapter created.
    if (convertView == null)
      itemDiscuss = new ItemDiscuss(this.context);
    else
      itemDiscuss = (ItemDiscuss)convertView;
    itemDiscuss.bind((Comment)((CommentListRequest)this.dataLoader).comments.get(position));
    return itemDiscuss;
  }
}
