// Stand-in for the refresh library's SmartRefreshLayout: pull to refresh is support's SwipeRefreshLayout;
// load more fires when the list inside is scrolled down to its last item.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Written out in full: inside this class the simple name means SwipeRefreshLayout's own listener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private int mLastFirst;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Load more comes only from the first AbsListView found inside, through its scroll
        // listener; the library's layout pulls up a footer over any scrolling content,
        // RecyclerView included.
        AbsListView list = findList(this);
        if (list == null) {
            return;
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Only a real scroll away from the top counts, so a list that fits on screen
                // does not page by itself.
                if (first > 0 && first != mLastFirst && first + visible >= total
                        && mEnableLoadMore && !mLoading && mLoadMoreListener != null) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
                mLastFirst = first;
            }
        });
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        // Only clears the busy flag; there is no footer to close as in the library.
        mLoading = false;
    }

    /** Shows the spinner and refreshes at once. */
    public void autoRefresh() {
        // The listener runs at once, without the library's delay and header animation.
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }
}
