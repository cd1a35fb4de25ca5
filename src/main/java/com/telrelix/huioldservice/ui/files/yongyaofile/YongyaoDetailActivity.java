/*
 * Shows one medication plan fetched by id: its start, end and dosing times, one inflated row per
 * drug, and the note. Editing passes the loaded detail to Add_EditYongYaoActivity in mode 1.
 * Deleting asks for confirmation, then posts to the server, finishes this screen and posts an
 * EventModelOldInfo. The same event, when it arrives while the screen is still open, triggers a
 * reload.
 */
package com.telrelix.huioldservice.ui.files.yongyaofile;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldDrugDetail;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description : 用药计划详情; extra "id" is the plan id. The title bar edits (iv_right) and
 * deletes (tv_right) the plan.
 */
public class YongyaoDetailActivity extends BaseActivity {
    /**
     * These six views are filled by ButterKnife.bind in initView and must not be read before it
     * runs.
     */
    TextView mTvStartTime;
    TextView mTvEndTime;
    TextView mTvYongyaoTime;
    LinearLayout mLyYongyaoList;
    TextView mTvContent;
    LinearLayout mLyBeizhu;
    /**
     * Null when the extra is missing; id + "" then sends the text "null".
     */
    private String id;
    /**
     * Null until the first successful load; the edit button does nothing until then.
     */
    private ModelOldDrugDetail mDrugDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongyao_detail;
    }

    @Override
    protected void initIntentData() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        // Runs first so the bound views exist before anything else touches them.
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("用药计划");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackgroundResource(R.mipmap.ic_edit);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("删除");
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initListener() {
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents opening the editor before the detail has loaded.
                if (mDrugDetail != null) {
                    Intent intent = new Intent(mContext, Add_EditYongYaoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("type_name", "编辑用药计划");
                    // Hands over the loaded object itself under "mDrugDetail" instead of the plan
                    // id.
                    intent.putExtra("mDrugDetail", mDrugDetail);
                    startActivity(intent);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(mContext, R.style.dialog, "删除后信息无法恢复，确定删除吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed choice dismisses the dialog and deletes; when confirm
                        // is false this listener does nothing.
                        if (confirm) {
                            dialog.dismiss();
                            requestDelete();
                        }
                    }
                }).setPositiveButton("确定").setNegativeButton("取消").show();
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first load shows the dialog; reloads from events call hideDialog anyway.
        showDialog(smallDialog);
        requestData();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_DRUG_DETAIL, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // If parsing yields null, the screen keeps what it showed before.
                    mDrugDetail = JsonUtil.getInstance().parseJsonFromResponse(response, ModelOldDrugDetail.class);
                    if (mDrugDetail != null) {
                        showDetail();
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

    private void showDetail() {
        mTvStartTime.setText(mDrugDetail.getStartime());
        mTvEndTime.setText(mDrugDetail.getEndtime());
        mTvYongyaoTime.setText(mDrugDetail.getEatime());
        // Removes the old rows first, so a reload does not append a second copy of the drug list.
        mLyYongyaoList.removeAllViews();
        if (mDrugDetail.getDrug() != null) {
            for (int i = 0; i < mDrugDetail.getDrug().size(); i++) {
                ModelOldDrugDetail item = mDrugDetail.getDrug().get(i);
                // Each row is inflated without a parent and then added to the container below.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_old_detail_yongyao_item, null);
                ((TextView) view.findViewById(R.id.tv_yongyao_name)).setText("用药名称" + (i + 1));
                ((TextView) view.findViewById(R.id.tv_name)).setText(item.getD_name());
                ((TextView) view.findViewById(R.id.tv_yongyao_num)).setText("" + item.getDose());
                ((TextView) view.findViewById(R.id.tv_yongyao_content)).setText("" + item.getTips());
                mLyYongyaoList.addView(view);
            }
        }
        // The note section is hidden when the note is empty and shown otherwise.
        mLyBeizhu.setVisibility(NullUtil.isStringEmpty(mDrugDetail.getNote()) ? View.GONE : View.VISIBLE);
        mTvContent.setText(mDrugDetail.getNote());
    }

    private void requestDelete() {
        showDialog(smallDialog);
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        MyOkHttp.get().post(ApiHttpClient.DELETE_OLD_DRUG_LIST, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // The toast appears on both outcomes, using the server message or the fallback
                // text.
                SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "删除失败"));
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // finish() first, so this screen's own subscriber skips the reload.
                    finish();
                    // YongYaoListActivity subscribes to this event and reloads its list when it
                    // arrives.
                    EventBus.getDefault().post(new EventModelOldInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    /**
     * The plan was edited, or one of its drugs removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModelOldInfo event) {
        // Skips the reload when this screen is already finishing, as it is right after a delete.
        if (!isFinishing()) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
