/*
 * Loads one unpaged list of message categories and sends a tap on a category to
 * MessageListActivity. requestData posts an empty parameter map and reads the data array of
 * ModelMessageType items into mDatas, which MessageTypeAdapter draws. A category with type 1 opens
 * the list as type 1, and any other category opens it as type 2, each with its own title.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelMessageType;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageTypeActivity extends BaseListActivity {

    MessageTypeAdapter messageTypeAdapter;
    List<ModelMessageType> mDatas = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("消息中心");
        messageTypeAdapter = new MessageTypeAdapter(this, R.layout.item_message_type, mDatas);
        mListview.setAdapter(messageTypeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void requestData() {
        HashMap<String, String> map = new HashMap<>();
        // The page counter is not sent, so the request is the same on every refresh.
        MyOkHttp.get().post(ApiHttpClient.MESSAGE_TYPE, map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    List<ModelMessageType> data = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelMessageType.class);
                    if (data != null && data.size() > 0) {
                        mRelNoData.setVisibility(View.GONE);

                        // page is not advanced in this class, and when it is 1 the list is
                        // replaced rather than appended to.
                        if (page == 1) {
                            mDatas.clear();
                        }

                        mDatas.addAll(data);

                        // Load-more stays off after every success because the whole list arrives
                        // in one response.
                        mRefreshLayout.setEnableLoadMore(false);
                        messageTypeAdapter.notifyDataSetChanged();
                    } else {
                        // An empty result on page 1 shows the no-data view and empties the list.
                        if (page == 1) {
                            mRelNoData.setVisibility(View.VISIBLE);
                            mDatas.clear();
                        }
                        mRefreshLayout.setEnableLoadMore(false);
                        messageTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "请求失败"));
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the existing rows are kept; the indicators stop and a network toast
                // is shown.
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                SmartToast.showInfo("网络异常，请检查网络设置");
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }

            }
        });

    }


    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Only type 1 maps to the announcement list, and every other value, unknown ones included,
        // is treated as type 2.
        if (mDatas.get(position).getType() == 1) {
            //系统公告
            intent = new Intent(MessageTypeActivity.this, MessageListActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("type_name", "系统公告");
        } else {
            //用药提醒
            intent = new Intent(MessageTypeActivity.this, MessageListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("type_name", "用药提醒");
        }
        startActivity(intent);
    }
}
