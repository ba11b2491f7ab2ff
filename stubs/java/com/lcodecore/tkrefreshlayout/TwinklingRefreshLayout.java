// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a container that calls its
// listener's onRefresh on autoRefresh() or a pull down from the top, and, with auto load-more,
// its onLoadMore when its RecyclerView is scrolled to the end; finishRefreshing() and
// finishLoadmore() end them.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private View headerView;
    private View bottomView;
    /**
     * Load more starts only on scrolling to the end with this set; the library's layout also
     * starts it on a pull up from the bottom, which this stub does not handle.
     */
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private RecyclerView watchedList;
    private float downY;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The end is reached when the list can scroll no further down.
            if (autoLoadMore && dy > 0 && !refreshing && !loadingMore && listener != null
                    && !recyclerView.canScrollVertically(1)) {
                loadingMore = true;
                show(bottomView, true);
                listener.onLoadMore(TwinklingRefreshLayout.this);
            }
        }
    };

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(View view) {
        headerView = replace(headerView, view, Gravity.TOP);
    }

    public void setBottomView(View view) {
        bottomView = replace(bottomView, view, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        removeView(old);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        view.setVisibility(GONE);
        return view;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        requestLayout();
    }

    /** Starts a refresh: shows the header and calls the listener's onRefresh once the view is attached. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        listener.onRefresh(this);
    }

    /** Ends the refresh. */
    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    /** Ends the load more. */
    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list may arrive later (inside a fragment), so it is looked for on each layout.
        RecyclerView list = autoLoadMore ? findList(this) : null;
        if (list != watchedList) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(endListener);
            }
            watchedList = list;
            if (list != null) {
                list.addOnScrollListener(endListener);
            }
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    // Pull to refresh: a downward drag that starts while nothing inside can scroll up.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isPull(event)) {
            startRefresh();
        }
        return true;
    }

    private boolean isPull(MotionEvent event) {
        return event.getY() - downY > touchSlop && !canScrollUp(this);
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
