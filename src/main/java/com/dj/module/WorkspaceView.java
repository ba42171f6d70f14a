/*
 * Provides a horizontal pager whose children sit side by side, each measured to the pager's own
 * size. A drag scrolls the content, and release snaps to a page by fling speed or to the nearest
 * page. Touches near or below the seekbar anchored in PageState.anchorView, or any touch while
 * pageState.locked, are left to the children. pageState.page holds the selected page. pageListener
 * is told when a snap changes it and on each setVisibility call.
 */
package com.dj.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.frame.download.SystemUtil;

public class WorkspaceView extends ViewGroup
{
    private int initialPage = 0;
    private PositionCallback pageListener;
    PageState pageState = new PageState();
    private Scroller scroller;

    private int touchState = TOUCH_STATE_RESTING;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean firstTouch = true;

    private int currentScreen;

    /**
     * Screen coordinates of the anchor view, found on the first intercepted touch. It is null
     * while no anchor exists or when the anchor sits in the upper half of the screen.
     */
    int[] location;
    /**
     * Pixel margin above the anchor that also counts as the anchor's area.
     */
    int edgeThreshold = 10;

    private VelocityTracker velocityTracker;
    boolean initialized;

    public WorkspaceView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WorkspaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.scroller = new Scroller(context);
        this.currentScreen = this.initialPage;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void snapToPage(int page)
    {
        // Clamps to a valid page, so -1 becomes 0 and 5 becomes 2 with three children.
        int mCurScreen = Math.max(0, Math.min(page, getChildCount() - 1));

        // When already aligned there is no scroll and no listener call.
        if (getScrollX() != mCurScreen * getWidth())
        {
            final int delta = mCurScreen * getWidth() - getScrollX();

            // The animation takes 2 ms per pixel, so a 1080 px move takes 2160 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentScreen = mCurScreen;

            // The listener hears only snaps to a page different from pageState.page. Both branches
            // do the same update.
            if (currentScreen > pageState.page)
            {
                pageState.page = mCurScreen;

                if (pageListener != null)
                {
                    pageListener.onPositionSelected(pageState.page);
                }
            }
            else if (currentScreen < pageState.page)
            {
                pageState.page = mCurScreen;

                if (pageListener != null)
                {
                    pageListener.onPositionSelected(pageState.page);
                }
            }

            // Redraws so that computeScroll drives the animation frames.
            invalidate();
        }
    }

    public final void setPageChangeListener(PositionCallback listener)
    {
        pageListener = listener;
    }

    @Override
    public void computeScroll()
    {
        // Moves to each animated offset and requests another frame until the scroller finishes.
        if (this.scroller.computeScrollOffset())
        {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean bool = false;

        if (PageState.anchorView != null && this.location == null)
        {
            // The threshold is 20 px per 800 px of screen height, so 40 px on a 1600 px screen.
            this.edgeThreshold = 20 * SystemUtil.getScreenHeight(this.getContext()) / 800;
            this.location = new int[2];
            PageState.anchorView.getLocationOnScreen(this.location);

            // An anchor in the upper half is dropped, and it is looked up again on the next touch.
            if (this.location[1] < SystemUtil.getScreenHeight(this.getContext()) / 2)
            {
                this.location = null;
            }
        }

        // && binds before ||, so a locked page blocks interception on its own. For example, with
        // the anchor at y 1400 and a 40 px threshold, touches below y 1360 go to the children.
        if (this.location != null && this.location[1] > 0 && ev.getY() > this.location[1] - this.edgeThreshold
                || pageState.locked)
        {
            return false;
        }
        else
        {
            int action = ev.getAction();

            // Once scrolling has started, each move is intercepted without checking the slop
            // again.
            if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_RESTING))
            {
                bool = true;
            }

            else
            {
                float f1 = ev.getX();
                float f2 = ev.getY();

                switch (action)
                {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        this.touchState = TOUCH_STATE_RESTING;
                        break;

                    case MotionEvent.ACTION_MOVE:
                    {
                        // Movement counts only past the system touch slop, measured from the down
                        // point.
                        boolean xMoved = (int) Math.abs(downX - f1) > this.touchSlop;
                        boolean yMoved = (int) Math.abs(f2 - downY) > this.touchSlop;

                        if (!xMoved && !yMoved)
                        {
                            break;
                        }

                        // only a mainly horizontal move starts scrolling
                        if (xMoved && !yMoved)
                        {
                            this.touchState = TOUCH_STATE_SCROLLING;
                        }

                        // The first move past the slop cancels a pending long press on the current
                        // page's child.
                        if (this.firstTouch)
                        {
                            this.firstTouch = false;
                            getChildAt(this.currentScreen).cancelLongPress();
                        }
                        break;
                    }

                    case MotionEvent.ACTION_DOWN:
                    this.firstTouch = true;
                    this.downX = f1;
                    this.downY = f2;
                    // A down during a running snap is intercepted at once so the finger can catch
                    // the moving page.
                    touchState = this.scroller.isFinished() ? TOUCH_STATE_RESTING : TOUCH_STATE_SCROLLING;
                    break;

                    default:
                    break;
                }

                // Intercepts only when this pager is scrolling, so taps reach the children.
                if (touchState != TOUCH_STATE_RESTING)
                {
                    bool = true;
                }
                else
                {
                    bool = false;
                }
            }
        }

        return bool;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
            int right, int bottom)
    {
        int childCount = getChildCount();

        int childLeft = 0;

        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            // GONE children take no width, so page indexes then count only visible children.
            if (child.getVisibility() != View.GONE)
            {
                int j = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + j, child.getMeasuredHeight());
                childLeft = j + childLeft;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both dimensions must be EXACTLY, since every page is given the pager's exact size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        int count = getChildCount();

        for (int i = 0; i < count; i++)
        {
            // Each child gets the pager's own specs, making every page as large as the pager.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Scrolls to the starting page once, on the first measure.
        if (!this.initialized)
        {
            this.initialized = true;
            scrollTo(this.currentScreen * width, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The tracker is created on demand and recycled on ACTION_UP.
        if (this.velocityTracker == null)
        {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        float f = event.getX();
        switch (action)
        {
            case MotionEvent.ACTION_CANCEL:
                this.touchState = TOUCH_STATE_RESTING;
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = this.velocityTracker;
                // Velocity is in pixels per second. Above 600 to the right goes back a page, and
                // below -600 goes forward when a next page exists.
                tracker.computeCurrentVelocity(1000);
                int i = (int) tracker.getXVelocity();
                if ((i > 600) && (this.currentScreen > 0))
                {
                    snapToPage(this.currentScreen - 1);
                }
                else if ((i < -600) && (this.currentScreen < -1 + getChildCount()))
                {
                    snapToPage(1 + this.currentScreen);
                }
                else
                {
                    int j = getWidth();
                    // Otherwise snaps to the nearest page. With width 1080 and scrollX 600, (540 +
                    // 600) / 1080 gives page 1.
                    snapToPage((j / 2 + getScrollX()) / j);
                }
                if (this.velocityTracker != null)
                {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                this.touchState = TOUCH_STATE_RESTING;
                break;
            case MotionEvent.ACTION_DOWN:
                if (!this.scroller.isFinished())
                {
                    // Stops a running snap so the drag continues from where the page is now.
                    this.scroller.abortAnimation();
                }
                this.downX = f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolls by the change since the last event. Moving the finger left gives a
                // positive k, which shows more of the next page. Dragging is not clamped; the snap
                // clamps later.
                int k = (int) (this.downX - f);
                this.downX = f;
                scrollBy(k, 0);
        }

        // Consumes every event so later moves keep arriving here.
        return true;
    }

    @Override
    public void setVisibility(int i)
    {
        super.setVisibility(i);

        // Reports the current page on every visibility change, even when the page is unchanged.
        if (pageListener != null)
        {
            pageListener.onPositionSelected(pageState.page);
        }
    }

    private static final int TOUCH_STATE_RESTING = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
}
