/*
 * Shows the details of one medication record, whose id comes from the "id" intent extra, and lets
 * the user mark it as done. initData opens the loading dialog and fetches the detail. The response
 * decides which sections are shown, sets the status colour and builds a row for each drug. Tapping
 * commit sends the completion request. On success it posts the same type 1 event the record lists
 * listen for, then fetches the detail again so the screen shows the new state.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelMedicineRecodEvent;
import com.telrelix.huioldservice.model.ModelMedicineRecordDetail;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description :用药记录详情
 */
public class YongyaoRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_yongyao_time)
    TextView mTvYongyaoTime;
    @BindView(R.id.tv_old_name)
    TextView mTvOldName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ly_yongyao_list)
    LinearLayout mLyYongyaoList;
    @BindView(R.id.tv_caozuoren)
    TextView mTvCaozuoren;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.ly_finish)
    LinearLayout mLyFinish;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ly_beizhu)
    LinearLayout mLyBeizhu;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.ly_btn)
    LinearLayout mLyBtn;
    /**
     * Record id sent with both the detail request and the completion request; initIntentData sets
     * it from the intent.
     */
    private String id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongyao_record_detail;
    }

    @Override
    protected void initIntentData() {
        // When the extra is missing, id becomes null, and the string concatenation in the requests
        // then sends the text "null".
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initView() {
        // Binding must run before any bound field is used, including mTvCommit in initListener.
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("用药详情");
    }

    @Override
    protected void initData() {
        // The dialog is opened only here and in requestOver. requestData closes it in both
        // callbacks, and when called again after completion it runs without reopening it.
        showDialog(smallDialog);
        requestData();
    }

    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");

        MyOkHttp.get().post(ApiHttpClient.DRUGTASK_DETAIL, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    //请求成功
                    ModelMedicineRecordDetail recordDetail = JsonUtil.getInstance()
                            .parseJsonFromResponse(response, ModelMedicineRecordDetail.class);
                    if (recordDetail != null) {
                        // An is_state of 0 hides the commit row; any other value shows it.
                        if (recordDetail.getIs_state() == 0) {
                            //不展示
                            mLyBtn.setVisibility(View.GONE);
                        } else {
                            mLyBtn.setVisibility(View.VISIBLE);
                        }
                        // There are three cases for the status. "未完成" hides the finish section,
                        // "已完成" shows it with the operator and finish time, and any other value
                        // hides it and uses a third colour. Comparing from the literal side means
                        // a null state_cn falls to the last case instead of throwing.
                        if ("未完成".equals(recordDetail.getState_cn())) {
                            mLyFinish.setVisibility(View.GONE);
                            mTvStatus.setTextColor(Color.parseColor("#FFC028"));
                        } else if ("已完成".equals(recordDetail.getState_cn())) {
                            mLyFinish.setVisibility(View.VISIBLE);
                            mTvStatus.setTextColor(Color.parseColor("#05A201"));

                        } else {
                            mLyFinish.setVisibility(View.GONE);
                            mTvStatus.setTextColor(Color.parseColor("#FF3D01"));
                        }
                        mTvStatus.setText(recordDetail.getState_cn());
                        mTvYongyaoTime.setText("" + recordDetail.getEatime());
                        mTvOldName.setText("" + recordDetail.getP_name());
                        mTvPhone.setText("" + recordDetail.getP_phone());
                        mTvFinishTime.setText(StringUtils.getDateToString(recordDetail.getEat_endtime(), "1"));
                        mTvCaozuoren.setText("" + recordDetail.getUser_name());
                        mTvContent.setText("" + recordDetail.getNote());

                        // Drug rows are rebuilt only when the response has drugs. An empty or
                        // missing list leaves any rows from an earlier load in place.
                        if (recordDetail.getDrug() != null && recordDetail.getDrug().size() > 0) {
                            // Clearing first stops rows from being added twice when requestData
                            // runs again after completion.
                            mLyYongyaoList.removeAllViews();
                            for (int i = 0; i < recordDetail.getDrug().size(); i++) {
                                final ModelMedicineRecordDetail.DrugBean item = recordDetail.getDrug().get(i);
                                View view = LayoutInflater.from(YongyaoRecordDetailActivity.this).inflate(R.layout.activity_old_detail_yongyao_item, null);
                                TextView mTvYongyaoName = view.findViewById(R.id.tv_yongyao_name);
                                TextView mTvName = view.findViewById(R.id.tv_name);
                                TextView mTvYongyaoNum = view.findViewById(R.id.tv_yongyao_num);
                                TextView mTvYongyaoContent = view.findViewById(R.id.tv_yongyao_content);
                                // Labels are numbered from 1, so the first drug reads "用药名称1".
                                mTvYongyaoName.setText("用药名称" + (i + 1));
                                mTvName.setText(item.getD_name());
                                mTvYongyaoNum.setText("" + item.getDose());
                                mTvYongyaoContent.setText("" + item.getTips());
                                mLyYongyaoList.addView(view);
                            }
                        }
                    }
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

    @Override
    protected void initListener() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOver();
            }
        });
    }

    /**
     * Sends the completion request straight away, with no confirmation step.
     */
    private void requestOver() {
        showDialog(smallDialog);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");

        MyOkHttp.get().post(ApiHttpClient.DRUGTASK_OVER, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelMedicineRecodEvent event = new ModelMedicineRecodEvent();
                    event.setId(id + "");
                    event.setType(1);
                    // Every registered record list receives this event: the type 0 list drops the
                    // record and the type 1 list reloads, with no request from this screen.
                    EventBus.getDefault().post(event);
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "操作成功"));
                    // Reloading updates the status, the finish section and the commit row from the
                    // server's new state.
                    requestData();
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
