/*
 * Supplies a fixed list layout and the listener wiring for list screens. Subclasses are left two
 * methods: requestData, which loads the page numbered by the shared page field, and
 * onListViewItemClick. initData starts the first load behind the loading dialog.
 */
package com.telrelix.huioldservice.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telrelix.huioldservice.R;

/**
 * A titled, pull-to-refresh list on base_list_layout. Refresh restarts at page 1, load-more
 * (off until a subclass enables it) asks for the current page; both go to requestData().
 */
public abstract class BaseListActivity extends BaseActivity {
    protected ListView mListview;
    protected SmartRefreshLayout mRefreshLayout;
    protected RelativeLayout mRelNoData;
    /**
     * The page requestData should ask for: 1 at start and after each pull-to-refresh. Load-more
     * leaves it unchanged here, so any advance happens in the subclass.
     */
    protected int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void initView() {
        findTitleViews();
        mListview = findViewById(R.id.listview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRelNoData = findViewById(R.id.rel_no_data);
        // Subclasses turn load-more back on with setEnableLoadMore(true) when they want it.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initFragment() {
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requestData, so a refresh from page 3 asks for page 1 again.
                page = 1;
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks go to the subclass with the ListView's raw position and id.
                onListViewItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected void initData() {
        // Nothing in this class hides the dialog, so the subclass must hide it when its request
        // ends.
        showDialog(smallDialog);
        requestData();
    }

    protected abstract void requestData();

    protected abstract void onListViewItemClick(AdapterView<?> parent, View view, int position, long id);
}
