/*
 * Shows one tab of medication-task records as a paged, pull-to-refresh list and lets a row be
 * marked as done. The arguments give a tab type, which maps to the server's state filter, and a
 * time filter. requestData posts state, page, time and institution id, then merges each result
 * page into mDatas, which the adapter shares. Only type 0 loads on its own in initData; the other
 * tabs load when searchBykeyword is first called. Completing a task posts an event over EventBus,
 * and every registered instance receives it in refreshList to drop or reload rows.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelMedicineRecodEvent;
import com.telrelix.huioldservice.model.ModelMedicineRecord;
import com.telrelix.huioldservice.utils.PreferenceUtils;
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

/**
 * Description : 用药记录
 */
public class FragmentRecordList extends BaseFragment implements YongyaoRecordAdapter.OnClickOverListener {

    private ListView listview;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRelNoData;
    /**
     * Next page to request. It is set to 1 before every fresh load and advanced only after a
     * non-empty page arrives.
     */
    private int page = 0;
    YongyaoRecordAdapter adapter;
    private String institution_id;
    private int type = 0;
    /**
     * Marks that a first load has been started, so searchBykeyword can tell a first call from a
     * change of filter.
     */
    private boolean isInit = false;
    private boolean isRequesting = false;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout_fragment;
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Reading arguments here means the fragment must be created with a Bundle carrying "type"
        // and "time".
        type = arguments.getInt("type");
        // tab type -> state parameter of the list request
        if (type == 0) {
            state = "1";
        } else if (type == 1) {
            state = "2";
        } else if (type == 2) {
            state = "3";
        } else if (type == 3) {
            // Type 3 maps to state "0". Any other type leaves state as the empty string, and that
            // empty filter is what gets sent.
            state = "0";
        }
        time = arguments.getString("time");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps refreshList receiving completion
        // events for the fragment's whole lifetime, even while its view is not on screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        listview = view.findViewById(R.id.listview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRelNoData = view.findViewById(R.id.rel_no_data);
        mRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        // Load-more stays off until a response reports more pages than have been fetched.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // The adapter holds the same mDatas list, so changes to mDatas appear once
        // notifyDataSetChanged is called.
        adapter = new YongyaoRecordAdapter(mActivity, R.layout.activity_yongyao_record_item, mDatas, this);
        listview.setAdapter(adapter);
        // The stored institution id is sent as i_id with every list request; an empty string is
        // used when none is saved.
        institution_id = PreferenceUtils.getPrefString(mActivity, "institution_id", "");
    }

    @Override
    public void initListener() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1, which makes the response handler
                // replace the rows rather than append to them.
                page = 1;
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current page value, which the previous successful response
                // has already advanced.
                requestData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, YongyaoRecordDetailActivity.class);
                // Position indexes straight into mDatas, which holds only while no header views
                // are added to the list. The detail screen receives the id as a string extra named
                // "id".
                intent.putExtra("id", mDatas.get(position).getId() + "");
                startActivity(intent);

            }
        });
    }

    private String state = "";
    private String time = "";

    /**
     * Sends the current filters and page. Both callbacks close the loading dialog and both refresh
     * spinners, whatever the outcome.
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("state", state + "");
        params.put("p", page + "");
        params.put("time", time);
        params.put("i_id", institution_id);

        MyOkHttp.get().post(ApiHttpClient.DRUGTASK_LIST, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    //请求成功
                    ModelMedicineRecord recordPage = JsonUtil.getInstance()
                            .parseJsonFromResponse(response, ModelMedicineRecord.class);
                    if (recordPage != null) {

                        if (recordPage.getList() != null && recordPage.getList().size() > 0) {
                            mRelNoData.setVisibility(View.GONE);
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                mDatas.clear();
                            }
                            mDatas.addAll(recordPage.getList());
                            // Example: with getTotalPages() = 3, loading page 3 moves page to 4,
                            // which is above 3, so load-more is turned off. After page 2, page
                            // becomes 3 and load-more stays on.
                            page++;
                            if (page > recordPage.getTotalPages()) {
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 shows the no-data view and clears old rows. An empty
                            // later page keeps what is shown and only stops further loading.
                            if (page == 1) {
                                mRelNoData.setVisibility(View.VISIBLE);
                                mDatas.clear();
                            }
                            mRefreshLayout.setEnableLoadMore(false);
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

                SmartToast.showInfo("网络异常，请检查网络设置");
                // A failed first page also turns load-more off. After a failed later page, page is
                // unchanged, so the next load-more asks for the same page again.
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }

            }
        });
    }

    List<ModelMedicineRecord> mDatas = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        // Only type 0 loads as soon as data is initialised; the other tabs wait for
        // searchBykeyword to supply the time filter and trigger their first load. The null check
        // skips the load if the view is not set up.
        if (type == 0) {
            page = 1;
            isInit = true;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Only events of type 1 are acted on. The type 0 list removes the matching row locally, the
     * type 1 list reloads from page 1, and other tab types ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ModelMedicineRecodEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                //用药完成
                if (type == 0) {
                    ModelMedicineRecord item = null;
                    // The scan does not stop at a match, so if several rows share the id, the last
                    // of them is the one removed.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (event.getId().equals(mDatas.get(i).getId())) {
                            item = mDatas.get(i);
                        }
                    }
                    if (item != null) {
                        mDatas.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                } else if (type == 1) {
                    page = 1;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first call always applies the keyword as the time filter and loads page 1. Later calls
     * reload only when the keyword differs from the current filter. Because initData already sets
     * isInit for type 0, that tab reloads only on a changed keyword.
     */
    public void searchBykeyword(String keyword) {
        if (!isInit) {
            time = keyword;
            isInit = !isInit;
            page = 1;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } else {
            if (!time.equals(keyword)) {
                page = 1;
                time = keyword;
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }

            }

        }
    }

    @Override
    public void onClickOver(ModelMedicineRecord item, int i) {
        // The task is completed only after the user confirms in this dialog.
        new CommomDialog(mContext, R.style.dialog, "确认是否完成用药？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    requestOver(item, i);
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确认").setNegativeButton("取消").show();
    }

    /**
     * On success this posts a type 1 event carrying the record id, and refreshList in every
     * registered list acts on it. This list is not edited directly here.
     */
    private void requestOver(ModelMedicineRecord item, int i) {
        showDialog(smallDialog);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.getId() + "");

        MyOkHttp.get().post(ApiHttpClient.DRUGTASK_OVER, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelMedicineRecodEvent event = new ModelMedicineRecodEvent();
                    event.setId(item.getId() + "");
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "操作成功"));


                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                SmartToast.showInfo("网络异常，请检查网络设置");

            }
        });
    }

}
