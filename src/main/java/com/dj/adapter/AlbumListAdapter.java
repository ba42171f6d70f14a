/*
 * Supplies album rows to a paged list, each showing a title and a cover picture. Rows come from
 * the orders list held by the DjListRequest given to the constructor. setLoader appends each newly
 * fetched page to that list, and loadData empties it and resets paging before a fresh load.
 * getView either hands the cover URL to BitmapLoader or, when fromCacheOnly is set, decodes only a
 * file already at getImagePath, falling back to a gender-based placeholder. Reaching every
 * twentieth row asks the application's network view for the next page.
 */
package com.dj.adapter;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.dj.ad.image.loader.BitmapLoader;
import com.dj.bean.AlbumItem;
import com.dj.config.ApiEndpoints;
import com.dj.remote.DjListRequest;
import com.frame.base.PagedAdapter;
import com.frame.download.SystemUtil;
import com.frame.paging.BaseXmlLoader;

import java.io.File;

public final class AlbumListAdapter extends PagedAdapter
{
  /**
   * Directory prefix that getImagePath puts in front of each cover's file name.
   */
  private String cacheKeyPrefix = ApiEndpoints.headPicDir();
  /**
   * Highest row that has already triggered a next-page request; -1 means none has, so row 19 is
   * free to trigger the first one.
   */
  private int lastPrefetchPosition = -1;
  AdapterView.OnItemClickListener itemClickListener = null;
  /**
   * When true, getView never fetches covers and shows only files already on disk.
   */
  boolean fromCacheOnly = false;

  public AlbumListAdapter(Context context, DjListRequest request)
  {
    super(context, request);
  }

  @Override
  public final Object getData()
  {
    return ((DjListRequest)this.dataLoader).orders;
  }

  @Override
  public final String getImageUrl(int position)
  {
    // Stays null for a position past the end and for an item whose avatar URL is null or empty, so
    // callers can treat null as no picture.
    String url = null;
    if (position < getCount())
      if ((((AlbumItem)((DjListRequest)this.dataLoader).orders.get(position)).getAvatarUrl() != null) && (((AlbumItem)((DjListRequest)this.dataLoader).orders.get(position)).getAvatarUrl().length() != 0))
        url = ((AlbumItem)((DjListRequest)this.dataLoader).orders.get(position)).getAvatarUrl();
    return url;
  }

  @Override
  public final void setLoader(BaseXmlLoader loader)
  {
    DjListRequest request = (DjListRequest)loader;
    try
    {
      if ((request instanceof DjListRequest))
      {
        ((DjListRequest)this.dataLoader).orders.addAll(request.orders);
        ((DjListRequest)this.dataLoader).page = request.page;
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
    // The path is the prefix followed by the URL's String hashCode, so equal URLs always map to
    // the same file; a URL "a" (hashCode 97) gives the prefix plus "97". Distinct URLs with equal
    // hash codes share one path.
    return getImageUrl(position) == null ? null : this.cacheKeyPrefix + getImageUrl(position).hashCode();
  }

  @Override
  public final void loadData()
  {
    ((DjListRequest)this.dataLoader).orders.clear();
    ((DjListRequest)this.dataLoader).page.reset();
    // Resetting to -1 lets the new list prefetch again from row 19 instead of waiting to pass the
    // previous list's high mark.
    this.lastPrefetchPosition = -1;
  }

  @Override
  public final int[] getIconIds()
  {
    int[] size = new int[2];
    // 70 dp converted to device pixels, used as the target width and height when decoding cached
    // covers.
    size[0] = SystemUtil.dipToPx(this.context, 70.0F);
    size[1] = SystemUtil.dipToPx(this.context, 70.0F);
    return size;
  }

  @Override
  public final int getCount()
  {
    // A list that does not exist yet counts as empty.
    if (((DjListRequest)this.dataLoader).orders == null)
      return 0;
    return ((DjListRequest)this.dataLoader).orders.size();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // Rows are recycled: a layout is inflated and its child views cached in a ViewHolder only when
    // convertView is null; otherwise the holder stored in the view's tag is reused.
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.dj_gv_item, null);
      holder.cover = (ImageView)convertView.findViewById(R.id.dj_cover);
      holder.title = (TextView)convertView.findViewById(R.id.dj_title);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    AlbumItem info = (AlbumItem)((DjListRequest)this.dataLoader).orders.get(position);
    String name = info.getName();
    holder.title.setText(name == null ? "" : name);
    String avatarUrl = info.getAvatarUrl();
    // The cover's tag records which URL this possibly recycled view now belongs to.
    holder.cover.setTag(avatarUrl);
    // In cache-only mode nothing is fetched. If no usable file exists, the placeholder is
    // shown.
    if (this.fromCacheOnly)
    {
      if ((avatarUrl != null) && (avatarUrl.length() > 0))
      {
        // only images already in the local cache are shown
        Bitmap bitmap = null;
        if (this.fromCacheOnly)
        {
          String path = getImagePath(position);
          if (path != null)
          {
            File file = new File(path);
            // A zero-length file counts as missing, so an empty cache file is never decoded.
            if (file.exists() && file.length() > 0L)
            {
              if (getIconIds() == null)
              {
                bitmap = BitmapFactory.decodeFile(path);
              }
              else
              {
                int[] size = getIconIds();
                bitmap = SystemUtil.decodeBitmap(path, size[0], size[1]);
              }
            }
          }
        }
        if (bitmap != null)
          holder.cover.setImageBitmap(bitmap);
        else if ("\u5973".equalsIgnoreCase(info.getGender()))
          holder.cover.setImageResource(R.drawable.dj_female);
        else
          holder.cover.setImageResource(R.drawable.dj_default);
      }
      else
      {
        String gender = info.getGender();
        if (gender != null && gender.equalsIgnoreCase("\u5973"))
          holder.cover.setImageResource(R.drawable.dj_female);
        else
          holder.cover.setImageResource(R.drawable.dj_default);
      }
    }
    else if ((avatarUrl != null) && (avatarUrl.length() > 0))
    {
      // Outside cache-only mode, fetching and displaying the cover is left to BitmapLoader.
      BitmapLoader.display(holder.cover, avatarUrl);
    }
    else
    {
      String gender = info.getGender();
      if (gender != null && gender.equalsIgnoreCase("\u5973"))
        holder.cover.setImageResource(R.drawable.dj_female);
      else
        holder.cover.setImageResource(R.drawable.dj_default);
    }
    // request the next page every 20 rows, once per position
    if (((position + 1) % 20 == 0) && (position > this.lastPrefetchPosition))
    {
      MusicApplication.getInstance().getNetworkView().loadNextPage();
      this.lastPrefetchPosition = position;
    }
    return convertView;
  }
}
