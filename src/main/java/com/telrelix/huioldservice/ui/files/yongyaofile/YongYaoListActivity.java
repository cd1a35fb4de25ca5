/*
 * Lists one elder's medication plans, fetched as a whole from the server each time requestData
 * runs. The add button opens Add_EditYongYaoActivity in add mode for this elder, and a row tap
 * opens the detail of that plan. Any EventModelOldInfo posted on the bus reloads the list. The
 * activity is registered on the bus in initView and unregistered in onDestroy.
 */
package com.telrelix.huioldservice.ui.files.yongyaofile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldDrug;
import com.telrelix.huioldservice.ui.files.adapter.YongYaoAdapter;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description : 一位老人的用药计划列表
 */
public class YongYaoListActivity extends BaseListActivity {

    /**
     * Elder id from the "id" extra; a missing extra leaves 0, which is sent as "0".
     */
    private int id = 0;
    private YongYaoAdapter mAdapter;
    private List<ModelOldDrug> mDatas = new ArrayList<>();

    @Override
    protected void initIntentData() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText("用药提醒");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackgroundResource(R.mipmap.ic_add);
        // The adapter is given mDatas, so requestData refills that same list instead of replacing
        // it.
        mAdapter = new YongYaoAdapter(this, R.layout.item_yongyao, mDatas);
        mListview.setAdapter(mAdapter);
        // Pairs with the unregister in onDestroy so the bus stops delivering events to a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Add_EditYongYaoActivity.class);
                // Type 0 opens the editor in add mode; the detail screen uses 1 for editing.
                intent.putExtra("type", 0);
                intent.putExtra("type_name", "添加用药计划");
                intent.putExtra("old_id", id);
                // The institution comes from saved preferences, with "" when none is stored.
                intent.putExtra("institution_id", PreferenceUtils.getPrefString(mContext, "institution_id", ""));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void requestData() {
        Map<String, String> params = new HashMap<>();
        // The int id is sent as text, so 12 goes out as "12".
        params.put("p_id", id + "");
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_DRUG_LIST, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // Called on both success and failure so the pull-to-refresh spinner always stops.
                mRefreshLayout.finishRefresh();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // The server answers the whole list at once, so load-more stays off.
                    List<ModelOldDrug> list = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelOldDrug.class);
                    // Clear then add replaces the old list; a null list leaves it empty and shows
                    // the no-data view.
                    mDatas.clear();
                    if (list != null) {
                        mDatas.addAll(list);
                    }
                    mRelNoData.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The server's message is shown when it has one, otherwise the fixed fallback
                    // text.
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, YongyaoDetailActivity.class);
        // YongyaoDetailActivity reads this extra with getStringExtra.
        intent.putExtra("id", mDatas.get(position).getId());
        startActivity(intent);
    }

    /**
     * A plan was added, edited or deleted, or one of its drugs removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModelOldInfo event) {
        // Runs on the main thread, so the list and the adapter are updated from the UI thread.
        requestData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
