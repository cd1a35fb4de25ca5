/*
 * Lists one person's check-up records, taken from the intent id, in a pull-to-refresh list. The
 * list is filtered by a type picked from a drop-down popup and by a date range returned from
 * SelectTimeActivity. Both filters only store values in type_id and time_str and then call
 * autoRefresh. Its listener runs requestData, which posts the filters and replaces mData with the
 * returned records. The popup is built on the first tap of the type row and reused after that.
 * Tapping a record opens TiJianDetailActivity with that record's id.
 */
package com.telrelix.huioldservice.ui.files.tijianfile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.adapter.TiJianRecordAdapter;
import com.telrelix.huioldservice.ui.files.adapter.TiJianTagAdapter;
import com.telrelix.huioldservice.ui.files.presenter.SelectCommonPresenter;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TijianListActivity extends BaseActivity implements SelectCommonPresenter.OnGetDataListener {
    /**
     * Request code for SelectTimeActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_TIME = 100;

    /**
     * The record adapter wraps this same list, so it is always changed in place and followed by
     * notifyDataSetChanged.
     */
    List<ModelOldDetail> mData = new ArrayList<>();
    /**
     * Popup choices, filled by initPopupWindow with ids "1" to "3" in display order.
     */
    List<ModelSelectCommon> mDatas_tag = new ArrayList<>();

    private RelativeLayout rel_no_data;
    TiJianRecordAdapter jianRecordAdapter;
    TiJianTagAdapter tagAdapter;
    private SelectCommonPresenter selectCommonPresenter;

    private RelativeLayout rl_type, rl_date;
    private TextView tv_type, tv_date;
    private ImageView iv_type, iv_date;
    private ListView listview_tag;


    private TextView tv_start, tv_end, tv_confirm, tv_cancel;//时间保存控件

    private RelativeLayout ry_start, ry_end;//开始时间、结束时间 选择布局
    private LinearLayout ly_time;
    private ListView listView;
    private PopupWindow popupWindow;
    private SmartRefreshLayout refreshLayout;

    /**
     * Kept so the next SelectTimeActivity launch can show the current range. An empty string means
     * no range.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Stays 0 if the intent carries no "id". initIntentData must run before the first requestData,
     * because that call sends this value.
     */
    private int old_id = 0;
    /**
     * Sent as "type" on every request, empty until a type is chosen.
     */
    private String type_id = "";
    /**
     * Holds the range as "start~end". It is left out of the request while empty.
     */
    private String time_str = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_tijian_list;
    }
    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("体检记录");
        rl_type = findViewById(R.id.rl_type);
        tv_type = findViewById(R.id.tv_type);
        iv_type = findViewById(R.id.iv_type);

        rl_date = findViewById(R.id.rl_date);
        tv_date = findViewById(R.id.tv_date);
        iv_date = findViewById(R.id.iv_date);

        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        rel_no_data = findViewById(R.id.rel_no_data);
        // Pull-down only: every response replaces the whole list, so there is no paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        selectCommonPresenter = new SelectCommonPresenter(this, this);

        // The adapter is handed mData itself rather than a copy of it.
        jianRecordAdapter = new TiJianRecordAdapter(this, R.layout.activity_old_tijian_item, mData);
        listView.setAdapter(jianRecordAdapter);
    }
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.activity_old_tijian_tag_list, null);
        final int[] location = new int[2];
        listView.getLocationOnScreen(location);

        // The last argument makes the popup focusable from the start.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow的触摸事件
        popupWindow.setTouchable(true);

        // Returning false leaves each touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        /**
         * 设置了这个才能触发OnDismisslistener ，设置其他的背景无效
         */
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外边可以消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取点击事件
        popupWindow.setFocusable(true);
        // Together with focusable-in-touch-mode on popupView, these let the popup content receive
        // key events, which the back-key listener below depends on.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(new View.OnKeyListener() {//pop监听返回键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup. Returning false still passes the event on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, by back, outside touch, v_trans or selection, resets the
                // activity window's alpha to fully opaque.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;

                getWindow().setAttributes(lp);
            }
        });
        listview_tag = popupView.findViewById(R.id.listview_tag);
        View v_trans = popupView.findViewById(R.id.v_trans);
        // Tapping v_trans closes the popup without changing the selection.
        v_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Clearing first keeps the three entries from being appended twice if this method runs
        // again.
        mDatas_tag.clear();
        String[] tag_str = {"常规体检", "智能硬件体检", "合作医院体检"};
        // Ids are 1-based strings: index 0 gets "1" and index 2 gets "3".
        for (int i = 0; i < tag_str.length; i++) {
            ModelSelectCommon info = new ModelSelectCommon();
            info.setId((i + 1) + "");
            info.setName(tag_str[i]);
            mDatas_tag.add(info);
        }
        tagAdapter = new TiJianTagAdapter(this, R.layout.activity_old_tijian_tag_item, mDatas_tag);
        listview_tag.setAdapter(tagAdapter);
        listview_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and type_id change on any tap. The reload and dismissal below happen
                // only when the tapped item was not already checked. For example, a second tap on
                // the same item leaves the popup open and sends no request.
                tv_type.setText(mDatas_tag.get(position).getName());
                type_id = mDatas_tag.get(position).getId();
                tv_type.setTextColor(getResources().getColor(R.color.orange_bg));
                ModelSelectCommon info = mDatas_tag.get(position);
                if (!info.isChecked()) {
                    // Single selection: uncheck every item, then check the tapped one.
                    for (ModelSelectCommon tag : mDatas_tag) {
                        tag.setChecked(false);
                    }
                    info.setChecked(true);
                    tagAdapter.notifyDataSetChanged();
                    if (refreshLayout!=null){
                        // autoRefresh fires the OnRefreshListener set in initListener, which calls
                        // requestData with the new type_id.
                        refreshLayout.autoRefresh();
                    }

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }

        });


    }

    @Override
    protected void initData() {
        // Only the first load shows smallDialog. Both response callbacks hide it again.
        showDialog(smallDialog);
        requestData();
    }

    protected void requestData() {
        Map<String, String> params = new HashMap<>();
        // The id and type are always sent, and time_str only when it is non-empty.
        params.put("id", old_id+"");
        params.put("type", type_id+"");
        if (!NullUtil.isStringEmpty(time_str)){
            params.put("time_str", time_str);
        }
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_CHECKLIST, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both callbacks hide the dialog and finish the refresh first, so neither loading
                // indicator stays up after any response.
                hideDialog(smallDialog);
                refreshLayout.finishRefresh();
                // On a failed result the list is left as it was, and the server's message, or the
                // fallback text, is toasted.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    List<ModelOldDetail> glList = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelOldDetail.class);
                    // A null or empty data array empties the list and shows rel_no_data. Otherwise
                    // the list is replaced in full.
                    if (glList != null && glList.size() > 0) {
                        rel_no_data.setVisibility(View.GONE);
                        mData.clear();
                        mData.addAll(glList);
                    } else {
                        mData.clear();
                        rel_no_data.setVisibility(View.VISIBLE);
                    }
                    jianRecordAdapter.notifyDataSetChanged();
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "获取数据失败"));
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                refreshLayout.finishRefresh();
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull or autoRefresh reloads with whatever filters are currently stored.
                requestData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TijianListActivity.this, TiJianDetailActivity.class);
                // The position indexes mData directly, because the adapter shows that list one to
                // one.
                intent.putExtra("id", mData.get(position).getId());
                startActivity(intent);
            }
        });
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once and reused on later taps.
                if (popupWindow == null) {
                    initPopupWindow();
                }
                // After initPopupWindow the tag list holds three items, so this branch shows the
                // popup directly.
                if (mDatas_tag.size() > 0) {
                    showpopup();
                } else {
                    inflateTagListAndShow(mDatas_tag);
                }
            }
        });
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current range is passed in so the selection screen can show it.
                Intent i = new Intent(TijianListActivity.this, SelectTimeActivity.class);
                i.putExtra("start_time",start_time);
                i.putExtra("end_time",end_time);
                startActivityForResult(i, REQUEST_TIME);
            }
        });
    }
    private void inflateTagListAndShow(List<ModelSelectCommon> data) {
        mDatas_tag.clear();
        mDatas_tag.addAll(data);
        tagAdapter.notifyDataSetChanged();
        showpopup();
    }
    private void showpopup() {
        if (popupWindow != null) {
            // Anchors the popup just below the type row.
            popupWindow.showAsDropDown(rl_type);
        }
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initIntentData() {
        old_id = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void onGetData(int code, List<ModelSelectCommon> data, String msg) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results change no filter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TIME:
                    if (data != null) {
                        String start = data.getStringExtra("start_time");
                        String end = data.getStringExtra("end_time");
                        // When both values are empty the date filter is cleared and the label goes
                        // back to its default. If either value is present, the else branch is
                        // taken.
                        if (NullUtil.isStringEmpty(start) && NullUtil.isStringEmpty(end)) {
                            start_time = "";
                            end_time = "";
                            tv_date.setText("体检日期");
                            time_str = "";
                        } else {
                            start_time = start;
                            end_time = end;
                            tv_date.setText(start + "\n" + end);
                            time_str = start+ "~" + end;
                        }
                        // The reload picks up the new time_str.
                        if (refreshLayout!=null){
                            refreshLayout.autoRefresh();
                        }
                    }
                    break;

            }
        }
        // super is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
