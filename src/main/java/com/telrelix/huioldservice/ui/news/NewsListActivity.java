/*
 * Lists articles for the i_id passed in the intent, paging them from the article list endpoint
 * into a list that NewsAdapter renders. Pull-to-refresh reloads page 1, and load-more asks for the
 * page after the last one that returned items. Tapping a row opens NewsDetailActivity in article
 * mode. The screen also listens on EventBus for the detail that screen broadcasts and raises that
 * row's read count locally.
 */
package com.telrelix.huioldservice.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelNews;
import com.telrelix.huioldservice.model.ModelNewsDetail;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {

    protected ListView mListview;
    protected SmartRefreshLayout mRefreshLayout;
    protected RelativeLayout mRelNoData;
    NewsAdapter newsAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced.
     */
    List<ModelNews> mDatas = new ArrayList<>();
    //加载更多
    protected int mPage = 1;
    private String i_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("资讯");
        mListview = findViewById(R.id.listview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRelNoData = findViewById(R.id.rel_no_data);
        mRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on in requestData once a page with items arrives.
        mRefreshLayout.setEnableLoadMore(false);// 取消“上拉加载”功能
        newsAdapter = new NewsAdapter(this, R.layout.activity_news_item, mDatas);
        mListview.setAdapter(newsAdapter);
    }

    @Override
    protected void initListener() {
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The scroll to the top is queued on the list's message loop; page 1 is then
                // requested, and it clears the old rows on success.
                mListview.post(new Runnable() {
                    @Override
                    public void run() {
                        mListview.setSelection(0);
                    }
                });
                requestData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with mPage at 3 this asks for page 4. mPage becomes 4 only if that page
                // has items, so after an empty reply the next pull asks for page 4 again.
                requestData(mPage + 1);
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // The id is sent as a string because the detail screen reads it with
                // getStringExtra; type 0 selects article mode there.
                mIntent.putExtra("id", mDatas.get(position).getId()+"");
                mIntent.putExtra("type", 0);
                mIntent.putExtra("type_name","资讯详情");
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void initData() {
        showDialog(smallDialog);
        requestData(mPage);
    }

    @Override
    protected void initIntentData() {
        i_id = getIntent().getStringExtra("i_id");
    }

    @Override
    protected void initFragment() {
    }

    protected void requestData(final int page) {
        Map<String, String> param = new HashMap();
        param.put("page", "" + page);
        param.put("i_id", i_id);
        MyOkHttp.get().post(ApiHttpClient.ARTICLE_LIST, param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // Both indicators are finished on every reply, because either gesture may have
                // started this request.
                mRefreshLayout.finishRefresh(); //上拉下拉刷新
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    List<ModelNews> lists = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelNews.class);
                    if (null != lists && lists.size() > 0) {
                        mRelNoData.setVisibility(View.GONE);
                        // Page 1 replaces the rows and later pages append to them; an empty or
                        // null list changes nothing, so the old rows, mPage and the load-more
                        // setting stay as they were.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mPage = page;
                        mDatas.addAll(lists);
                        mRefreshLayout.setEnableLoadMore(true);
                        newsAdapter.notifyDataSetChanged();

                    }

                } else { //其他错误
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "请求失败");
                    SmartToast.showInfo(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh(); //上拉下拉刷新
                mRefreshLayout.finishLoadMore();
                SmartToast.showInfo("网络异常，请检查网络设置");
                // A failed first page turns load-more off; a failure on a later page leaves it on.
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so the list receives detail events for its whole
        // life, including while the detail screen covers it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEvent(ModelNewsDetail modelNewsDetail) {
        // Every row whose id equals the detail's id has its click count, stored as a decimal
        // string, raised by one; for example, "12" becomes "13".
        for (int i = 0;i < mDatas.size();i++){
            ModelNews readCountData = mDatas .get(i);
            if (readCountData.getId().equals(modelNewsDetail.getId())) {
                readCountData.setOnclick(Integer.parseInt(readCountData.getOnclick()) + 1 + "");
            }
        }
        // The adapter check covers an event that arrives before initView has built the adapter.
        if (null != newsAdapter)
            newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
