/*
 * Builds the message screen: a title bar with a back button, a two-tab bar and two paged message
 * lists, one per tab. Tab taps go to TabItemClickListener, list row taps to
 * UserInfoItemClickListener and other list clicks to TabClickListener, and each of these calls
 * back into this view. initView returns the adapter of whichever list is current, and selectTab or
 * a tab tap starts UserInfoLoadTask to fill it.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dj.adapter.SongListAdapter;
import com.dj.module.BaseView;
import com.dj.remote.MessageListRequest;
import com.frame.base.PagedAdapter;
import com.frame.download.SystemUtil;
import com.frame.view.ListViewWithLoadMore;

import java.util.ArrayList;

public final class UserInfoView extends BaseView {

	public UserInfoView(Activity context) {
		super(context);
		hostContext=context;
		views = new ArrayList<View>(2);
		setOrientation(VERTICAL);
		
		titleBar = new TitleBar(getContext());
		titleBar.container.setBackgroundResource(R.drawable.title_bar_bg);
		titleBar.leftButton.setBackgroundColor(0);
		titleBar.rightButton.setBackgroundColor(0);
		titleBar.configure(R.drawable.title_back, "信息列表",-1);
		titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		contentContainer.addView(titleBar);
		
		tabBar = new LinearBar(getContext());
		tabBar.setTint(0xffffffff);
        tabBar.selectFirst();
        tabBar.setOnItemClickListener(tabClickListener);
        String[] tabs = new String[]{"私人信息","系统信息"};
        tabBar.setVisibility(VISIBLE);
        tabBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(getContext(), 30.0F)));
        tabBar.setItemsWithTitles(R.drawable.tab_bg, tabs);
        contentContainer.addView(tabBar);
        
        addPagedListView(new SongListAdapter(getContext(), new MessageListRequest()), itemClickListener, clickListener);
        addPagedListView(new SongListAdapter(getContext(), new MessageListRequest()), itemClickListener , clickListener);
	}
	/**
	 * Load modes for UserInfoLoadTask. MODE_REFRESH and MODE_PAGE equal the tab indexes 0 and 1,
	 * so a tab index can be passed directly as a mode.
	 */
	public static int MODE_REFRESH = 0;
	public static int MODE_PAGE = 1;
	public static int MODE_ACTION = 2;
	
	private int selectedIndex = -1;
	
	/**
	 * These fields are initialised before the constructor body runs, so the listeners exist when
	 * the tab bar and lists are built.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new UserInfoItemClickListener(this);
   
    private View.OnClickListener clickListener = new TabClickListener(this);
    private AdapterView.OnItemClickListener tabClickListener = new TabItemClickListener(this);
	
    /**
     * Shows the page, reloads its adapter synchronously, clears the open row, highlights the tab
     * and then starts a background load using the tab index as the mode.
     */
    public final void selectTab(int position)
    {
        showPage(position);
        if (initView() != null) {
        	initView().loadData();
		}
        selectedIndex = position;
        initView().setLastPos(-1);
        tabBar.selectAt(selectedIndex);
        new UserInfoLoadTask(this, selectedIndex, -1, activity,getCurrentListView()).execute();
    }
    /**
     * Returns null when no list view is current; callers that skip the null check assume a list is
     * showing.
     */
    protected final PagedAdapter initView() {
    	ListViewWithLoadMore listview = getCurrentListView();
    	return listview == null ? null : listview.getAdapter();
    }
	private LinearBar tabBar;
	public TitleBar titleBar;
	Context hostContext;
	
}
