/*
 * Lists activities for one institution under a single status tab, paging the activity list
 * endpoint into mDatas, which HuodongAdapter renders. The type argument chooses the list_type sent
 * to the server. page tracks the next page to request: a refresh resets it to 1, each non-empty
 * result appends items and increments it, and load-more requests the current value. The type 0 tab
 * loads in initData, and the other tabs load the first time init is called. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.telrelix.huioldservice.ui.huodong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelHuodong;
import com.telrelix.huioldservice.model.ModelWorkOrderEvent;
import com.telrelix.huioldservice.ui.news.NewsDetailActivity;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentHuodongList extends BaseFragment {

    private ListView listview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Stays 0 until initData or a refresh sets it to 1; after each non-empty page it holds the
     * next page number to request.
     */
    private int page = 0;  //页数
    /**
     * The tab index maps 0 to begin, 1 to have, 2 to over and 3 to all; any other value leaves
     * list_type empty.
     */
    private int type = 0;  //类型，决定 list_type
    /**
     * Ensures init triggers autoRefresh at most once per fragment instance.
     */
    private boolean isInit = false;
    private boolean isRequesting = false;
    private RelativeLayout mRelNoData;
    private String otype = "";
    HuodongAdapter adapter;
    String url = "";
    List<ModelHuodong> mDatas = new ArrayList<>();
    private String institution_id = "";
    private String list_type = "";//活动类型 begin、have、over、all

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle that holds type and
        // institution_id.
        type = bundle.getInt("type");
        institution_id = bundle.getString("institution_id");
        if (type == 0) {
            list_type = "begin";
        } else if (type == 1) {
            list_type = "have";
        } else if (type == 2) {
            list_type = "over";
        } else if (type == 3) {
            list_type = "all";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 订阅消息
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        listview = view.findViewById(R.id.listview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRelNoData = view.findViewById(R.id.rel_no_data);
        mRefreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and is turned on only after a loaded page shows that more
        // pages remain.
        mRefreshLayout.setEnableLoadMore(false);
        adapter = new HuodongAdapter(mActivity, R.layout.activity_huodong_item, mDatas);
        listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, which also makes the success handler clear the old
                // items.
                page = 1;
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses page, which the last successful load already advanced.
                requestData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "1" items open the in-app detail screen with their id; any other type is
                // treated as an external link.
                if ("1".equals(mDatas.get(position).getType())) {
                    Intent i1 = new Intent(mActivity, NewsDetailActivity.class);
                    i1.putExtra("id", "" + mDatas.get(position).getId());
                    i1.putExtra("type", 1);
                    i1.putExtra("type_name", "活动详情");
                    startActivity(i1);
                } else {//跳转外链
                    // Prefixing "" turns a null link into text that fails both prefix checks, so
                    // such rows do nothing.
                    String key = "" + mDatas.get(position).getLink();
                    if (key.startsWith("http:") || key.startsWith("https:")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("" + mDatas.get(position).getLink()));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    protected void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + page);
        map.put("type", "" + list_type);
        map.put("i_id", "" + institution_id);
        MyOkHttp.get().post(ApiHttpClient.ACTIVITY_LIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelHuodong huodongPage = JsonUtil.getInstance().parseJsonFromResponse(response, ModelHuodong.class);
                    if (huodongPage != null) {
                        // For an empty list, page 1 clears the items and shows the no-data view; a
                        // later page keeps the existing items and only disables load-more.
                        if (huodongPage.getList() == null || huodongPage.getList().size() <= 0) {//没有更多数据
                            if (page == 1) {
                                mRelNoData.setVisibility(View.VISIBLE);
                                mDatas.clear();
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            mRelNoData.setVisibility(View.GONE);
                            if (page == 1) {
                                mDatas.clear();
                            }
                            mDatas.addAll(huodongPage.getList());
                            // Example: after page 1 loads with totalPages 3, page becomes 2 and
                            // load-more is on; after page 3 loads, page is 4, which is greater
                            // than 3, so load-more turns off.
                            page++;
                            if (page > huodongPage.getTotalPages()) {//没有更多数据
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {//不止一页
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                SmartToast.showInfo("网络异常，请检查网络设置");// 联网失败
                // A failed first page disables load-more; a failed later page leaves page and
                // load-more unchanged, so the user can retry.
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ModelWorkOrderEvent event) {
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化，第一次的加载
        if (type == 0) {
            // Only the first tab loads here; autoRefresh fires the refresh listener, which sets
            // page to 1 and sends the request.
            page = 1;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 首次切换到该页面时加载数据，每个Fragment只在初始化时加载一次，后续切换不加载
     */
    public void init() {
        // Before the view exists, mRefreshLayout is null: isInit is still set, but nothing loads.
        if (!isInit) {
            isInit = true;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
