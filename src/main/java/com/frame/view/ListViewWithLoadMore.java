/*
 * Wraps either a GridView or a ListView, chosen once at construction, together with a
 * LoadingIndicator that the chosen view uses as its empty view. Callers set a PagedAdapter and
 * listeners through this class. The load-more and clear footers are attached only in list mode,
 * and two flags record which footers were requested so that add and remove calls are not repeated.
 * canLoadMore is only stored and returned for callers.
 */
package com.frame.view;

import com.dj.act.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.frame.base.PagedAdapter;
import com.frame.download.SystemUtil;
import com.frame.model.Marker;

public class ListViewWithLoadMore extends FrameLayout
{

    public LoadMoreFooter loadMoreFooter;
    public ClearRecordFooter clearFooter;
    public LoadingIndicator loadingView;
    private GridView gridView;
    private PagedAdapter adapter;
    private ListView listView;
    private Marker itemListener;
    /**
     * Both flags are set by the add methods in either mode, although the footer views are attached
     * only in list mode.
     */
    private boolean clearFooterAdded;
    private boolean loadMoreFooterAdded;
    private boolean canLoadMore;
    /**
     * initViews builds only the view matching this value at construction time, so the other view
     * field stays null.
     */
    public boolean grid;
    private int numColumns;

    /**
     * When built from layout XML the view is always in list mode, and numColumns matters only in
     * grid mode.
     */
    public ListViewWithLoadMore(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        clearFooterAdded = false;
        loadMoreFooterAdded = false;
        canLoadMore = false;
        grid = false;
        numColumns = 3;
        initViews();
    }

    public ListViewWithLoadMore(Context context, boolean useGrid, int columns)
    {
        super(context);
        clearFooterAdded = false;
        loadMoreFooterAdded = false;
        canLoadMore = false;
        grid = false;
        numColumns = 3;
        // These replace the defaults just set and must be in place before initViews reads them.
        grid = useGrid;
        numColumns = columns;
        initViews();
    }

    private void initViews()
    {
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new LoadingIndicator(getContext());
        loadingView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreFooter = new LoadMoreFooter(getContext());
        clearFooter = new ClearRecordFooter(getContext());
        if(grid)
        {
            gridView = new GridView(getContext());
            gridView.setNumColumns(numColumns);
            gridView.setGravity(Gravity.CENTER);
            gridView.setVerticalSpacing(SystemUtil.dipToPx(getContext(), 10F));
            gridView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 5dp of side padding, 10dp on top and a 1-pixel bottom.
            gridView.setPadding(SystemUtil.dipToPx(getContext(), 5F), SystemUtil.dipToPx(getContext(), 10F), SystemUtil.dipToPx(getContext(), 5F), 1);
            // The indicator is added after the grid, so it sits on top in the frame; setEmptyView
            // lets the grid switch it according to whether the adapter is empty.
            gridView.setEmptyView(loadingView);
            gridView.setSelector(R.drawable.list_row_bg);
            addView(gridView);
            addView(loadingView);
        } else
        {
            listView = new ListView(getContext());
            listView.setDivider(getResources().getDrawable(R.drawable.divider));
            listView.setDividerHeight(1);
            // A transparent cache colour hint keeps the list from painting a solid colour behind
            // rows while scrolling.
            listView.setCacheColorHint(0);
            listView.setFadingEdgeLength(0);
            listView.setFastScrollEnabled(true);
            listView.setFooterDividersEnabled(true);
            listView.setSelector(R.drawable.footer_bg);
            // Pick one of four entry animations for the list items at random
            int i = (int)(Math.random() * 4D);
            // Math.random() is below 1, so i is 0 to 3 and exactly one case runs. A controller
            // delay of 0.5 starts each row half an animation duration after the row above it.
            switch(i)
            {
            case 1:
                AnimationSet popSet = new AnimationSet(true);
                AlphaAnimation popFade = new AlphaAnimation(0.0F, 1.0F);
                popFade.setDuration(100L);
                popSet.addAnimation(popFade);
                // Both scales pivot on the row's centre (relative-to-self 0.5). The second starts
                // at 200 ms, when the first has finished.
                ScaleAnimation growAnimation = new ScaleAnimation(0.5F, 1.5F, 0.5F, 1.5F, 1, 0.5F, 1, 0.5F);
                growAnimation.setDuration(200L);
                popSet.addAnimation(growAnimation);
                ScaleAnimation shrinkAnimation = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F, 1, 0.5F, 1, 0.5F);
                shrinkAnimation.setDuration(100L);
                shrinkAnimation.setStartOffset(200L);
                popSet.addAnimation(shrinkAnimation);
                listView.setLayoutAnimation(new LayoutAnimationController(popSet, 0.5F));
                break;

            case 2:
                AnimationSet fromLeftSet = new AnimationSet(true);
                AlphaAnimation fromLeftFade = new AlphaAnimation(0.0F, 1.0F);
                fromLeftFade.setDuration(400L);
                fromLeftSet.addAnimation(fromLeftFade);
                // Type 1 is relative to self, so the row starts one full width to the left and
                // slides into place.
                TranslateAnimation fromLeftSlide = new TranslateAnimation(1, -1F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                fromLeftSlide.setDuration(400L);
                fromLeftSet.addAnimation(fromLeftSlide);
                listView.setLayoutAnimation(new LayoutAnimationController(fromLeftSet, 0.5F));
                break;

            case 3:
                AnimationSet fromRightSet = new AnimationSet(true);
                AlphaAnimation fromRightFade = new AlphaAnimation(0.0F, 1.0F);
                fromRightFade.setDuration(400L);
                fromRightSet.addAnimation(fromRightFade);
                // The row starts one full width to the right of its place.
                TranslateAnimation fromRightSlide = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                fromRightSlide.setDuration(400L);
                fromRightSet.addAnimation(fromRightSlide);
                listView.setLayoutAnimation(new LayoutAnimationController(fromRightSet, 0.5F));
                break;

            case 0:
                AnimationSet dropSet = new AnimationSet(true);
                AlphaAnimation dropFade = new AlphaAnimation(0.0F, 1.0F);
                dropFade.setDuration(100L);
                dropSet.addAnimation(dropFade);
                // The row starts one row height above its place and drops down.
                TranslateAnimation dropSlide = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1F, 1, 0.0F);
                dropSlide.setDuration(200L);
                dropSet.addAnimation(dropSlide);
                listView.setLayoutAnimation(new LayoutAnimationController(dropSet, 0.5F));
                break;
            }
            listView.setEmptyView(loadingView);
            addView(listView);
            addView(loadingView);
        }
    }

    /**
     * setAdapter calls this first, because older ListView versions throw if addFooterView comes
     * after setAdapter. The flag makes repeated calls attach the footer only once.
     */
    public final void addLoadMoreFooter()
    {
        if(!loadMoreFooterAdded && !grid)
        {
            listView.addFooterView(loadMoreFooter);
        }
        loadMoreFooterAdded = true;
    }

    /**
     * Ignored in grid mode.
     */
    public final void selectItem(int i)
    {
        if(!grid)
        {
            listView.setSelection(i);
        }
    }

    public final void setClearFooterListener(android.view.View.OnClickListener onclicklistener)
    {
        clearFooter.setOnClickListener(onclicklistener);
    }

    public final void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onitemclicklistener)
    {
        if(grid)
        {
            gridView.setOnItemClickListener(onitemclicklistener);
        } else
        {
            listView.setOnItemClickListener(onitemclicklistener);
        }
    }

    /**
     * Keeps the adapter for getAdapter and hands it to whichever inner view exists.
     */
    public final void setAdapter(PagedAdapter pagedadapter)
    {
        adapter = pagedadapter;
        addLoadMoreFooter();
        if(grid)
        {
            gridView.setAdapter(adapter);
        } else
        {
            listView.setAdapter(adapter);
        }
        if(itemListener != null);
    }

    public final void setCanLoadMore(boolean flag)
    {
        canLoadMore = flag;
    }

    /**
     * Removes the footer only if it was recorded as added. The flag is cleared in either mode, so
     * a later addLoadMoreFooter attaches the footer again.
     */
    public final void removeLoadMoreFooter()
    {
        if(loadMoreFooterAdded && !grid)
        {
            listView.removeFooterView(loadMoreFooter);
        }
        loadMoreFooterAdded = false;
    }

    public final void setLoadMoreFooterListener(android.view.View.OnClickListener onclicklistener)
    {
        loadMoreFooter.setOnClickListener(onclicklistener);
    }

    /**
     * Adds the clear footer at most once, below any footers already attached.
     */
    public final void addClearFooter()
    {
        if(!clearFooterAdded && !grid)
        {
            listView.addFooterView(clearFooter);
        }
        clearFooterAdded = true;
    }

    public final PagedAdapter getAdapter()
    {
        return adapter;
    }

    public final boolean isCanLoadMore()
    {
        return canLoadMore;
    }
}
