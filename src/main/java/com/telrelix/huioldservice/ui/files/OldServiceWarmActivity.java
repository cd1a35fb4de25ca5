/*
 * Shows a paged, pull-to-refresh list of care records fetched from the PENSION_CARE_LIST endpoint,
 * optionally scoped by the p_id and i_id intent extras. requestData builds each request from the
 * shared page counter, and its callback either replaces or appends to mDatas, advances page and
 * turns load-more on or off. Deletion starts in the adapter, which calls back onClickDelete; once
 * the user confirms, the CARE_DEL request removes the row locally and posts an EventModelOldInfo
 * on the default EventBus. The add button opens OldPeopleReleaseWarmActivity for a result, and a
 * RESULT_OK return on that request code triggers an automatic refresh.
 */
package com.telrelix.huioldservice.ui.files;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelItemServiceWarm;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.files.adapter.AdapterOldServiceWarm;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OldServiceWarmActivity extends BaseListActivity implements AdapterOldServiceWarm.OnClickDeleteListener {

    private AdapterOldServiceWarm mAdapter;
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged
     * so the list view redraws.
     */
    protected List<ModelItemServiceWarm> mDatas = new ArrayList<>();
    String p_id = "";
    String i_id = "";
    /**
     * 0 when no p_id was passed and 1 when one was; it reaches the adapter only through its
     * constructor, so later changes would not be seen there.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent, so p_id and i_id can end up null
        // instead of their empty-string defaults; later uses check them with
        // NullUtil.isStringEmpty.
        p_id = getIntent().getStringExtra("p_id");
        i_id = getIntent().getStringExtra("i_id");
        super.initView();
        // With a p_id the add button is hidden and the adapter gets type 1; without one the button
        // is shown and the adapter gets type 0.
        if (!NullUtil.isStringEmpty(p_id)) {
            iv_right.setVisibility(View.GONE);
            iv_right.setBackgroundResource(R.mipmap.ic_add);
            type = 1;
        } else {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setBackgroundResource(R.mipmap.ic_add);
            type = 0;
        }
        titleName.setText("亲情关怀");
        // The activity passes itself as the delete listener, so adapter delete taps arrive in
        // onClickDelete.
        mAdapter = new AdapterOldServiceWarm(this, R.layout.item_service_warm,
                mDatas, this,type);
        mListview.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing unless an institution_id is stored in preferences. The
                // request code is the one onActivityResult listens for.
                String institution_id = PreferenceUtils.getPrefString(mContext, "institution_id", "");
                if (!NullUtil.isStringEmpty(institution_id)) {
                    Intent intent = new Intent(mContext, OldPeopleReleaseWarmActivity.class);
                    intent.putExtra("institution_id", institution_id);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, HomeActivity.ACT_REREASH);
                }

            }
        });
    }

    @Override
    protected void requestData() {
        // page is sent as text; p_id and i_id are added only when non-empty, so an unscoped call
        // sends just p.
        Map<String, String> params = new HashMap<>();
        params.put("p", page + "");
        if (!NullUtil.isStringEmpty(p_id)) {
            params.put("p_id", p_id + "");
        }
        if (!NullUtil.isStringEmpty(i_id)) {
            params.put("i_id", i_id + "");
        }
        MyOkHttp.get().post(ApiHttpClient.PENSION_CARE_LIST, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both the refresh and the load-more spinners are finished whichever one started
                // this request.
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelItemServiceWarm modelServiceWarm = JsonUtil.getInstance().parseJsonFromResponse(response, ModelItemServiceWarm.class);
                    // A null parse result leaves the rows, page and load-more state untouched.
                    if (modelServiceWarm != null) {
                        if (modelServiceWarm.getList() != null
                                && modelServiceWarm.getList().size() > 0) {
                            mRelNoData.setVisibility(View.GONE);
                            // Page 1 means a fresh load, so old rows are dropped before appending;
                            // later pages just extend the list.
                            if (page == 1) {
                                mDatas.clear();
                            }
                            mDatas.addAll(modelServiceWarm.getList());
                            // page points at the next page to fetch. With totalPages 3, the first
                            // load leaves page 2 and load-more stays on; after the third load page
                            // is 4, which exceeds 3, so load-more is turned off.
                            page++;
                            if (page > modelServiceWarm.getTotalPages()) {
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty list on page 1 shows the no-data view and clears the rows;
                            // an empty later page keeps the existing rows and only stops further
                            // loading.
                            if (page == 1) {
                                mRelNoData.setVisibility(View.VISIBLE);
                                mDatas.clear();
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                            mAdapter.notifyDataSetChanged();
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
                // Only a failed first page turns load-more off; page is not advanced, so the next
                // request asks for the same page again.
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClickDelete(final ModelItemServiceWarm item, final int position) {
        // The delete request is sent only when the dialog reports confirm; cancelling does nothing
        // here.
        new CommomDialog(mContext, R.style.dialog, "删除后信息无法恢复，确定删除吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    showDialog(smallDialog);
                    Map<String, String> params = new HashMap<>();
                    // id is the row's server key, while position is the index the adapter reported
                    // at tap time, and that index is what gets removed from mDatas on success.
                    params.put("id", item.getId() + "");
                    MyOkHttp.get().post(ApiHttpClient.CARE_DEL, params,
                            new JsonResponseHandler() {

                                @Override
                                public void onSuccess(int i, JSONObject jsonObject) {

                                    hideDialog(smallDialog);
                                    if (JsonUtil.getInstance()
                                            .isSuccess(jsonObject)) {

                                        mDatas.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                        // The no-data view follows the list size after the
                                        // removal, so deleting the last row shows it.
                                        if (mDatas.size() == 0) {
                                            mRelNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            mRelNoData.setVisibility(View.GONE);
                                        }
                                        // Subscribers to EventModelOldInfo on the default EventBus
                                        // are told a record was deleted.
                                        EventBus.getDefault().post(new EventModelOldInfo());
                                        try {
                                            // A response without a msg field throws JSONException,
                                            // which is only printed, so no toast appears.
                                            SmartToast.showInfo(jsonObject.getString("msg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        hideDialog(smallDialog);
                                        try {
                                            SmartToast.showInfo(jsonObject.getString("msg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    hideDialog(smallDialog);
                                    SmartToast.showInfo("网络异常，请检查网络设置");
                                }
                            });

                    // The dialog closes as soon as the request is sent, without waiting for its
                    // result.
                    dialog.dismiss();

                }
            }
        }).setPositiveButton("确定").setNegativeButton("取消").show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This is the add-record request, and a successful return triggers a refresh
                // so the new record is listed.
                case HomeActivity.ACT_REREASH:
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                    break;
            }
        }
        // The base class still receives every result, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
