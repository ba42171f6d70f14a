/*
 * Abstract LinearLayout that inflates a shared layout with a content area, a ViewFlipper of pages
 * and an advert container, and lets subclasses add pages to the flipper: plain lists, paged
 * load-more lists and two-column grids. Each add method shows page 0 when the first page arrives,
 * while currentPage is still -1. showPage records the previous and current page. For flippers
 * tagged "NetworkView" or "UserMusic" it hides the advert bar on certain page indices and
 * otherwise re-evaluates it from sLoaded, the network flag, login and account state. Subclasses
 * must assign views before calling addPagedListView, and the advert bar exists only after
 * ensureAdvertBar.
 */
package com.dj.module;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.dj.model.AccountManager;
import com.dj.act.app.MusicApplication;
import com.dj.module.view.AdvertisingBar;
import com.frame.base.Item4Adapter;
import com.frame.base.Item5Adapter;
import com.frame.base.PagedAdapter;
import com.frame.download.SystemUtil;
import com.frame.view.ListViewWithLoadMore;

import java.util.List;

/**
 * 主页总体视图容器：内容区、切换页面的ViewFlipper以及底部的广告条。
 * 
 */
public abstract class BaseView extends LinearLayout {

    /**
     * Static, so it is shared by every instance; while it is true, updateAdvertVisibility always
     * hides the bar.
     */
    public static boolean sLoaded = false;

    /** 所属的activity */
    public Activity activity;
    /** 广告栏 */
    public AdvertisingBar advertBar;
    /**
     * Both are looked up from the inflated layout in initView, and advertContainer later receives
     * the bar from ensureAdvertBar.
     */
    public LinearLayout advertContainer, contentContainer;
    /** 当前的页面 */
    public int currentPage = -1, previousPage = 0;
    /**
     * Page index equals the order in which children were added, which is what the page numbers
     * checked in showPage refer to.
     */
    protected ViewFlipper viewFlipper;
    /** List of views for convenience methods */
    protected List views;

    public BaseView(Activity act) {
        super(act);
        activity = act;
        initView();
    }

    /**
     * activity stays null on this path; only the Activity constructor sets it.
     */
    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 创建带加载更多功能的列表
     * 
     * @return the created ListView
     */
    private ListViewWithLoadMore createListView(
            PagedAdapter adapter,
            AdapterView.OnItemClickListener listener,
            View.OnClickListener loadMoreListener,
            boolean fullScreen,
            int columns) {
        // fullScreen and columns go straight to the list view: the single-argument paged variant
        // passes true and 4, and the others pass false and 0.
        ListViewWithLoadMore listView = new ListViewWithLoadMore(
                getContext(),
                fullScreen,
                columns);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // With a null listener, no load-more footer listener is set.
        if (loadMoreListener != null) {
            listView.setLoadMoreFooterListener(loadMoreListener);
        }
        return listView;
    }

    // 初始化布局
    private void initView() {
        // Passing this as the root attaches the inflated layout to this view; this must happen
        // before the findViewById calls below or they return null.
        inflate(getContext(), R.layout.base_pager_activity, BaseView.this);
       setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        contentContainer = (LinearLayout) findViewById(R.id.activity_music_body);
        viewFlipper = (ViewFlipper) findViewById(R.id.main_view1);
        advertContainer = (LinearLayout) findViewById(R.id.activity_music_advert);
    }

    /**
     * 在内层页面切换时，根据网络状态和登录状态决定广告状态
     */
    private void updateAdvertVisibility() {
        // Either condition hides the bar before login is even checked, so a logged-in state cannot
        // bring it back while they hold.
        if (sLoaded == true || MusicApplication.getInstance().isNetworkFlag()) {
            hideAdvert();
            return;
        }
        if (MusicApplication.getInstance().isLoggedIn()) {
            // The returned manager is discarded; the decision comes from the static
            // AccountManager.shouldHideAdvert().
            MusicApplication.getInstance().getAccountManager();
            if (AccountManager.shouldHideAdvert()) {
                hideAdvert();
                return;
            }
        }
        // The bar is shown only if it exists, is currently GONE and has at least one image path,
        // so a bar with no images stays hidden.
        if (advertBar != null
                && advertBar.getVisibility() == View.GONE
                && advertBar.imagePaths != null
                && advertBar.imagePaths.size() > 0) {
            advertBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideAdvert() {
        // Does nothing when the bar is missing or already hidden.
        if (advertBar != null && advertBar.getVisibility() == View.VISIBLE) {
            advertBar.setVisibility(View.GONE);
        }
    }

    /**
     * @return 获取广告栏条目
     */
    public final AdvertisingBar getAdvertBar() {
        return advertBar;
    }

    // 添加一个普通列表页面
    public final void addListView(
            Item4Adapter adapter,
            AdapterView.OnItemClickListener listener) {

        ListView listView = new ListView(getContext());
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // A transparent cache color hint (0) keeps the list from drawing a solid background while
        // it scrolls.
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        listView.setDivider(getResources().getDrawable(R.drawable.line));
        listView.setSelector(R.drawable.list_selector_background);
        viewFlipper.addView(listView);
        // The first page added becomes visible immediately; later pages are only appended.
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    public final void addPagedListView(
            PagedAdapter adapter,
            AdapterView.OnItemClickListener listener) {

        ListViewWithLoadMore listView = createListView(
                adapter,
                listener,
                null,
                true,
                4);
        // views must already be non-null, which subclasses ensure by assigning it before adding
        // pages.
        views.add(listView);
        viewFlipper.addView(listView);
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    public final void addPagedListView(
            PagedAdapter adapter,
            AdapterView.OnItemClickListener listener,
            View.OnClickListener loadMoreListener) {

        ListViewWithLoadMore listView = createListView(
                adapter,
                listener,
                loadMoreListener,
                false,
                0);
        views.add(listView);
        viewFlipper.addView(listView);
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    public final void addPagedListView(
            PagedAdapter adapter,
            AdapterView.OnItemClickListener listener,
            View.OnClickListener loadMoreListener,
            View.OnClickListener clearClickListener) {

        ListViewWithLoadMore listView = createListView(
                adapter,
                listener,
                loadMoreListener,
                false,
                0);
        // Adds a second footer to the list, wired to clearClickListener in addition to the
        // load-more listener.
        listView.addClearFooter();
        listView.setClearFooterListener(clearClickListener);
        views.add(listView);
        viewFlipper.addView(listView);
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    /**
     * 添加一个网格视图
     */
    public final void addGridView(
            Item5Adapter adapter,
            AdapterView.OnItemClickListener listener) {

        GridView gridView = new GridView(getContext());
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        // Spacing and padding are given in dip and converted to pixels for the current display;
        // the bottom padding is 0.
        gridView.setNumColumns(2);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(SystemUtil.dipToPx(getContext(), 5.0F));
        gridView.setHorizontalSpacing(SystemUtil.dipToPx(getContext(), 5.0F));
        gridView.setPadding(
                SystemUtil.dipToPx(getContext(), 10.0F),
                SystemUtil.dipToPx(getContext(), 10.0F),
                SystemUtil.dipToPx(getContext(), 5.0F),
                0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        gridView.setSelector(R.drawable.list_selector_background);
        viewFlipper.addView(gridView);
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    /**
     * Stores the previous page before overwriting currentPage, so previousPage is -1 after the
     * first call.
     */
    public void showPage(int which) {
        previousPage = currentPage;
        currentPage = which;
        viewFlipper.setDisplayedChild(which);
        // 根据所在视图和页面决定广告是否显示
        Object v = viewFlipper.getTag();
        if (v != null) {
            String className = (String) viewFlipper.getTag();
            // For example, NetworkView page 2, 15 or 16 hides the bar, while page 3 goes through
            // the full visibility check.
            if (className.equalsIgnoreCase("NetworkView")) {
                switch (which) {
                    case 2:
                    case 15:
                    case 16:
                        hideAdvert();
                        break;
                    default:
                        updateAdvertVisibility();
                }
            } else if (className.equalsIgnoreCase("UserMusic")) {
                switch (which) {
                    case 4:
                        hideAdvert();
                        break;
                    default:
                        updateAdvertVisibility();
                }
            }

        }
    }

    @Override
    public void addView(View child) {
        // Only this single-argument overload is redirected to the flipper; other addView overloads
        // still add to the LinearLayout itself.
        viewFlipper.addView(child);
        // so we need to set current page for the first view
        if (-1 == currentPage) {
            showPage(0);
        }
    }

    /**
     * Returns null when the current page is a plain ListView, a GridView or any other
     * non-load-more view.
     */
    public final ListViewWithLoadMore getCurrentListView() {
        View view = viewFlipper.getCurrentView();
        return (view instanceof ListViewWithLoadMore
                ? (ListViewWithLoadMore) view
                : null);
    }

    public final int getDisplayedChild() {
        return viewFlipper.getDisplayedChild();

    }

    /**
     * 确保广告条已经创建.
     */
    public final void ensureAdvertBar() {
        // Safe to call repeatedly: the bar is created once and starts GONE, so
        // updateAdvertVisibility decides when it appears.
        if (advertBar == null) {
            advertBar = new AdvertisingBar(activity);
            advertBar.setVisibility(View.GONE);
            advertContainer.addView(advertBar);
        }
    }

}
