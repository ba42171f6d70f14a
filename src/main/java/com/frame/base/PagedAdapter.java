package com.frame.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.frame.download.DownloadManager;
import com.frame.paging.BaseXmlLoader;

import java.io.File;

/**
 * 分页列表项的适配器
 *
 */
public abstract class PagedAdapter extends BaseAdapter {
	
	/**
	 * Adapter for a paged list. It downloads images for items whose local file is missing.
	 */
	private DownloadManager imageDownloader;
	public boolean enabled;	
	private boolean loaded;
	private int firstPos;
	private int lastPos;
	protected Context context;
	/**初始化使能、加载和位置标记*/
	public PagedAdapter(Context context, BaseXmlLoader dataLoader) {
		// The constructor ends with images enabled, nothing loaded and both positions at -1.
		this.enabled = false;
		this.loaded =false;
		this.firstPos = -1;
		this.lastPos = -1;
		this.context = context;
		this.dataLoader = dataLoader;
		enabled = true;
		loaded = false;
	}

	
	public Object getData() {
		return null;
	}

	public BaseXmlLoader dataLoader;

	/** load all data */
	public abstract void loadData();

	/** data loader. For paged list */
	public abstract void setLoader(BaseXmlLoader loader);

	/** get the resource ids of the icon images */
	public int[] getIconIds() {
		return null;
	}

	/** get the paths of the icon images. For paged list */
	public String getImagePath(int index) {
		return null;
	}

	/** get the urls of the icon images. For paged list */
	public String getImageUrl(int index) {
		return null;
	}
	
	/** 
	 * load only the not loaded images. For paged list 
	 * @param startIndex included
	 * @param endIndex excluded
	 */
	public final void loadImages(int startIndex, int endIndex) {
		if (!enabled)
			return;
		// The range is end-exclusive. It returns when the range is empty or ends past the count;
		// for example, (20, 40) with 40 items checks 20 slots.
		if (getCount() < endIndex || endIndex <= startIndex)
			return;
		int nCount = endIndex - startIndex;
		String[] imageUrls = new String[nCount];
		String[] imagePaths = new String[nCount];
		int urlCount = 0;

		// Slot i maps to item startIndex + i. Items with no path or an existing file keep a null
		// URL in the arrays given to the downloader.
		for (int i = 0; i < nCount; ++i) {
			imagePaths[i] = getImagePath(startIndex + i);
			if (imagePaths[i]!=null && !new File(imagePaths[i]).exists()) {
				imageUrls[i] = getImageUrl(startIndex + i);
				++urlCount;
			}
			if(imagePaths[i]!=null) {
				new File(imagePaths[i]).exists();
			}
		}
		// A downloader starts only when at least one file is missing, and it replaces the previous
		// reference.
		if (urlCount>0) {
			imageDownloader = new DownloadManager(context,
					imageUrls, imagePaths);
			imageDownloader.setListener(new AdapterListener(this));
			imageDownloader.start();
		}
	}

	public final void setFirstPos(int pos) {
		firstPos = pos;
	}
	public final void setLastPos(int pos) {
		lastPos = pos;
	}
	
	public final int getFirstPos(){
		return firstPos;
	}
	
	public final int getLastPos(){
		return lastPos;
	}

	/**
	 * False when there is no loader or page. Otherwise it follows hasPage, so it needs a nonzero
	 * page number.
	 */
	public final boolean hasMore() {
		if (dataLoader != null && dataLoader.page != null) {
			return dataLoader.page.hasPage();
		}
		return false;
	}


	/**是否允许加载图片*/
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public Object getItem(int location) {
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
