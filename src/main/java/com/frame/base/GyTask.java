/*
 * Ties one paged load, run as a Task, to a ListViewWithLoadMore and its PagedAdapter. The
 * constructor notes how many rows are already shown and sets the footer. onPreExecute adds a
 * spinner row, and onProgress feeds partial results to the adapter during load-more. onResult
 * removes the spinner, hands the adapter the loader field, shows or drops the footer by hasMore
 * and fetches images for the new rows.
 */
package com.frame.base;

import android.app.Activity;

import com.frame.model.PageInfo;
import com.frame.paging.PagedLoader;
import com.frame.task.Task;
import com.frame.view.ListViewWithLoadMore;
import com.frame.view.LoadingIndicator;

/**
 * 带有分页的Task；
 */
public abstract class GyTask extends Task{

	protected PagedLoader loader;


	/** 下次应该从哪一项开始往ListView中插数据 */
	protected int itemOffset=0;
	/**是否加载更多*/
	protected boolean loadMore = false;
	/**是否刷新*/
	protected boolean refresh = false;
	
	protected ListViewWithLoadMore listView;
	protected PageInfo pageInfo;
	protected Activity activity;
	
	/**
	 * 
	 * @param loadMore 是否加载更多
	 * @param refresh 是否刷新
	 */
	public GyTask(Activity activity,final ListViewWithLoadMore lv,boolean loadMore,boolean refresh){
		super(activity);
		
		this.activity = activity;
		this.listView = lv;
		this.itemOffset = lv.getAdapter().getCount();
		// 此时loadMore和refresh尚未赋值
		this.pageInfo = resolvePageInfo();
		this.loadMore = loadMore;
		this.refresh = refresh;
		// A page number of zero or less means nothing has loaded yet, so the footer starts idle,
		// as it does for a refresh.
		if(pageInfo==null || pageInfo.getPageNo()<=0 || this.refresh){
			lv.loadMoreFooter.showIdle();
		}else{
			lv.loadMoreFooter.showLoading();
		}
	}
	
	/**
	 * 获取分页信息PageInfo；
	 * 刷新或加载更多时使用新的分页信息，否则取适配器中的分页信息；
	 * @return
	 */
	public final PageInfo resolvePageInfo(){
		PageInfo info = null;
		if(refresh || loadMore){
			 info = new PageInfo();
			 return info;
		}else{
			PagedAdapter adapter = listView.getAdapter();
			if(adapter == null){
				pageInfo = new PageInfo();
			}else{
				PagedLoader loader = (PagedLoader) adapter.dataLoader;
				pageInfo = loader.page;
			}
			return pageInfo;
		}
	}
	
	/**
	 * 加载完成后更新列表；
	 *	
	 */
	@Override
	protected void onResult(String result){
		super.onResult(result); 
		boolean hasLoader = true;
		
		//结束加载更多动画
		if (listView.getChildCount() == 2 && listView.getChildAt(1) instanceof LoadingIndicator) {
			listView.removeViewAt(1);
		}
		
		listView.setCanLoadMore(false);
		listView.loadMoreFooter.showIdle();
		// With no loader or a zero page size, only the spinner and footer reset above take effect.
		if(loader == null || loader.getPageSize()==0){
			hasLoader = false;
		}
		//成功才去刷新界面更新数据
		if(hasLoader){
			PagedAdapter adapter = listView.getAdapter();
			if (adapter != null) {
				if (refresh || loadMore){
					adapter.loadData();
					itemOffset = 0;
				}
				adapter.setLoader(loader); //onProgress()方法中， 也setLoader(loader)
				if(!adapter.hasMore()){
					listView.removeLoadMoreFooter();
				}else {
					listView.addLoadMoreFooter();
				}
				adapter.notifyDataSetChanged();
				// Scrolls to the first new row and fetches images from itemOffset up to the
				// adapter count; for example, offset 0 with 20 rows gives loadImages(0, 20), and
				// the offset then becomes 20.
				listView.selectItem(itemOffset);
				if (adapter.isEnabled()){
					adapter.loadImages(itemOffset, adapter.getCount());
				}
				itemOffset += adapter.getCount();
			}
		}
	}
	@Override
	protected final void onProgress(Integer... values) {
		if (!refresh && loadMore && loader != null && loader.getPageSize() != 0){
			PagedAdapter adapter = listView.getAdapter();
			if (adapter != null){
				adapter.setLoader(loader);
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listView.setCanLoadMore(true);
		listView.getAdapter();
		listView.loadMoreFooter.showLoading();
		//开启加载更多动画
		if (listView.getChildCount() == 1) {
			listView.addView(listView.loadingView, 1);
			listView.loadingView.spinner.startSpin();
		}
	}
	
}
