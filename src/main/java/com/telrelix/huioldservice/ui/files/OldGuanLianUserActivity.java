/*
 * Lists the entries related to the record whose id arrives in the intent, fetched from the server,
 * and lets the user dial a chosen entry's username as a phone number. requestData shows a progress
 * dialog and posts the request. The response callback refills the mData list that the adapter
 * renders. Tapping a row opens a confirm dialog whose confirm action opens the phone dialer.
 */
package com.telrelix.huioldservice.ui.files;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelOldRelationShip;
import com.telrelix.huioldservice.ui.files.adapter.OldGuanlianAdapter;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OldGuanLianUserActivity extends BaseListActivity {
    OldGuanlianAdapter oldGuanlianAdapter;
    /**
     * Shared with the adapter by reference and changed in place, each change followed by
     * notifyDataSetChanged; assigning a new list here would cut it off from the adapter.
     */
    List<ModelOldRelationShip> mData = new ArrayList<>();
    /**
     * Stays 0 when the intent has no id extra, and "0" is then sent to the server.
     */
    private int old_id = 0;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText("关联子女");
        oldGuanlianAdapter = new OldGuanlianAdapter(this, R.layout.activity_guanlian_user, mData);
        mListview.setAdapter(oldGuanlianAdapter);
    }

    @Override
    protected void requestData() {
        // Hidden again in both onSuccess and onFailure, so every finished request closes it.
        showDialog(smallDialog);
        requestRelationList();
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        old_id = getIntent().getIntExtra("id", 0);
    }

    private void requestRelationList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", old_id + "");
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_RELATION_LIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // Ends any pull-to-refresh in progress whatever the result; onFailure does the
                // same.
                mRefreshLayout.finishRefresh();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    mRelNoData.setVisibility(View.GONE);
                    List<ModelOldRelationShip> data = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelOldRelationShip.class);
                    // mData is replaced by the list. On an empty or absent list the previous rows
                    // are dropped and the no-data view is shown.
                    if (data != null && data.size() > 0) {
                        mData.clear();
                        mData.addAll(data);
                        oldGuanlianAdapter.notifyDataSetChanged();
                    } else {
                        mData.clear();
                        oldGuanlianAdapter.notifyDataSetChanged();
                        mRelNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a server-side failure the list keeps its previous rows, and the toast
                    // shows the response message or the fallback text.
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
    protected void onListViewItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog shows the row's username, the same value that is dialed on confirm.
        new CommomDialog(mContext, R.style.dialog, mData.get(position).getUsername(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //拨打关联子女电话
                    if (!NullUtil.isStringEmpty(mData.get(position).getUsername())) {
                        Intent intent = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mData.get(position).getUsername()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("呼叫").setNegativeButton("取消").show();
    }
}
