/*
 * Lists ModelMessage entries page by page, taking the screen title and type from the launching
 * intent. requestData posts the page number to the endpoint chosen by type, adds the results to
 * mDatas and advances page. The list, refresh layout, dialog, empty view and page counter used
 * here come from BaseListActivity. A tap opens NewsDetailActivity with the entry id for type 1, or
 * MessageYongyaoDetailActivity for type 2.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelMessage;
import com.telrelix.huioldservice.ui.news.NewsDetailActivity;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知公告
 */
public class MessageListActivity extends BaseListActivity {
    MeassgeListAdapter meassgeListAdapter;
    List<ModelMessage> mDatas = new ArrayList<>();
    /**
     * Either 1 or 2 from the intent; it picks the endpoint, the row binding and the tap target.
     */
    private int type = 1;
    private String type_name = "";

    @Override
    protected void initView() {
        super.initView();
        // type_name is read from the intent in initIntentData, which must run before this for the
        // title to show.
        titleName.setText(type_name);

        // The adapter is handed mDatas, which requestData later fills before calling
        // notifyDataSetChanged.
        meassgeListAdapter = new MeassgeListAdapter(MessageListActivity.this, R.layout.activity_message_item, mDatas, type);
        mListview.setAdapter(meassgeListAdapter);
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // A missing extra falls back to type 1.
        type = getIntent().getIntExtra("type", 1);
        type_name = getIntent().getStringExtra("type_name");
    }

    @Override
    protected void requestData() {
        HashMap<String, String> map = new HashMap<>();
        // The key p carries the page counter, whose first page is 1.
        map.put("p", page + "");
        // url is assigned only when type is 1.
        String url = "";
        if (type == 1) {
            //系统公告
            url = ApiHttpClient.SYSTEMARTICLE_LIST;
        } else {
            //用药提醒
        }
        MyOkHttp.get().post(url, map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The dialog and both refresh indicators are stopped first on every response,
                // whether or not it succeeded.
                hideDialog(smallDialog);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelMessage data = JsonUtil.getInstance().parseJsonFromResponse(response, ModelMessage.class);
                    if (data != null) {

                        if (data.getList() != null && data.getList().size() > 0) {

                            mRelNoData.setVisibility(View.GONE);

                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                mDatas.clear();
                            }

                            mDatas.addAll(data.getList());

                            // page advances only after a non-empty page; for example, with
                            // totalPages 3, loading page 3 moves page to 4, 4 > 3 holds, and
                            // load-more is switched off.
                            page++;
                            if (page > data.getTotalPages()) {
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }

                            meassgeListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page keeps the rows already shown and only stops
                            // load-more.
                            if (page == 1) {
                                mRelNoData.setVisibility(View.VISIBLE);
                                mDatas.clear();
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                            meassgeListAdapter.notifyDataSetChanged();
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
                // page is not advanced on failure, so the next load asks for the same page again;
                // load-more is disabled only when the first page failed.
                if (page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }

            }
        });

    }


    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A type 2 tap opens the detail screen with no extras; a type 1 tap passes the entry id as
        // a string, type 2 and the detail title to NewsDetailActivity.
        if (type == 2) {
            startActivity(new Intent(MessageListActivity.this, MessageYongyaoDetailActivity.class));
        } else if (type == 1) {
            Intent intent = new Intent(MessageListActivity.this, NewsDetailActivity.class);
            intent.putExtra("id", mDatas.get(position).getId() + "");
            intent.putExtra("type", 2);
            intent.putExtra("type_name", "通知详情");
            startActivity(intent);
        }
    }
}
