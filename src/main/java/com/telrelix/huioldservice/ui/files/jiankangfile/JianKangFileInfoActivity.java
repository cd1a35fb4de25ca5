/*
 * Shows a record fetched from the server by id as read-only sections. initData calls getDetail,
 * which posts old_id and hands a successful, parsed response to inflateContent. inflateContent
 * fills each section with either its content view or its placeholder view, toggling visibility so
 * one of the pair shows. The activity also subscribes to EventBus and repeats getDetail for each
 * EventModelOldInfo posted while it is registered.
 */
package com.telrelix.huioldservice.ui.files.jiankangfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelJiankangFile;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 老人健康档案详情
 */
public class JianKangFileInfoActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind in initView assigns them through the matching
     * view-binding class.
     */
    ImageView mIvRight;
    TagFlowLayout mFlowlayoutGuomin;
    TextView mTvGuominNull;
    TextView mTvContentNull;
    TextView mTvContent;
    TextView mTvChangjianNull;
    TagFlowLayout mFlowlayoutChangjian;
    TextView mTvTijianNull;
    TextView mTvTijian;
    TextView mTvManxingNull;
    TagFlowLayout mFlowlayoutManxing;
    TextView mTvYichuanNull;
    TextView mTvYichuanContent;
    /**
     * Stays 0 when the intent carries no "id" extra, and that 0 is still sent to the server.
     */
    private int old_id = 0;
    /**
     * Backing lists for the three tag adapters; each is cleared before refilling so a reload
     * replaces tags instead of appending them.
     */
    List<String> mBingNameList = new ArrayList<>();
    List<String> mManNameList = new ArrayList<>();
    List<String> mGuoNameList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiankang_file;
    }

    @Override
    protected void initView() {
        // Must precede any use of the view fields; ButterKnife finds the matching view-binding
        // class and searches the window's decor view.
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("健康档案");
        mIvRight.setVisibility(View.GONE);
        mIvRight.setBackground(getResources().getDrawable(R.mipmap.ic_edit));
    }

    @Override
    protected void initListener() {
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        getDetail();
    }

    private void getDetail() {
        // The dialog is hidden on both the success and failure paths, so every completed request
        // closes it.
        showDialog(smallDialog);
        HashMap<String, String> params = new HashMap<>();
        // Sent as a string value; for an id of 42 the map holds "id" → "42".
        params.put("id", old_id + "");
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_ARCHIVES, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // isSuccess judges the response body, so a reply that reaches onSuccess can still
                // take the else branch and show the server's msg text.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // A null result leaves every section unchanged, because inflateContent checks
                    // for null first.
                    ModelJiankangFile jiankangFile = JsonUtil.getInstance().parseJsonFromResponse(response, ModelJiankangFile.class);
                    inflateContent(jiankangFile);
                } else {
                    try {
                        SmartToast.showInfo(response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    ModelJiankangFile mBean;

    /**
     * Every section follows the same rule: non-null, non-empty data shows the content view and
     * hides the placeholder, while null or empty data does the reverse. For example, an empty
     * getChangjian_jb() list hides mFlowlayoutChangjian and shows mTvChangjianNull.
     */
    private void inflateContent(ModelJiankangFile jiankangFile) {
        if (jiankangFile != null) {
            mBean = jiankangFile;

            //常见疾病
            if (jiankangFile.getChangjian_jb() != null && jiankangFile.getChangjian_jb().size() > 0) {
                mTvChangjianNull.setVisibility(View.GONE);
                mFlowlayoutChangjian.setVisibility(View.VISIBLE);
                // Clearing first matters when onRefreshList triggers a second load; otherwise the
                // old tags would stay in front of the new ones.
                mBingNameList.clear();
                for (int i = 0; i < jiankangFile.getChangjian_jb().size(); i++) {
                    mBingNameList.add(jiankangFile.getChangjian_jb().get(i));
                }
                // Declared final so the anonymous adapter can capture it.
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                TagAdapter<String> tagAdapter = new TagAdapter<String>(mBingNameList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        // attachToRoot is false because TagFlowLayout adds the returned view
                        // itself; passing the parent still gives the tag the right layout params.
                        TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutChangjian, false);
                        // Reads the label by position from the member list, which matches the s
                        // argument for the list the adapter was built on.
                        tv.setText(mBingNameList.get(position));
                        return tv;
                    }

                };
                mFlowlayoutChangjian.setAdapter(tagAdapter);

            } else {
                mTvChangjianNull.setVisibility(View.VISIBLE);
                mFlowlayoutChangjian.setVisibility(View.GONE);
            }

            //体检
            if (!NullUtil.isStringEmpty(jiankangFile.getTijian())) {
                mTvTijianNull.setVisibility(View.GONE);
                mTvTijian.setVisibility(View.VISIBLE);
                mTvTijian.setText(jiankangFile.getTijian());
            } else {
                mTvTijianNull.setVisibility(View.VISIBLE);
                mTvTijian.setVisibility(View.GONE);
            }

            //慢性疾病
            if (jiankangFile.getManxing_b() != null && jiankangFile.getManxing_b().size() > 0) {
                mTvManxingNull.setVisibility(View.GONE);
                mFlowlayoutManxing.setVisibility(View.VISIBLE);
                mManNameList.clear();
                for (int i = 0; i < jiankangFile.getManxing_b().size(); i++) {
                    mManNameList.add(jiankangFile.getManxing_b().get(i));
                }
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                TagAdapter<String> tagAdapter = new TagAdapter<String>(mManNameList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutManxing, false);
                        tv.setText(mManNameList.get(position));
                        return tv;
                    }

                };
                mFlowlayoutManxing.setAdapter(tagAdapter);
            } else {
                mTvManxingNull.setVisibility(View.VISIBLE);
                mFlowlayoutManxing.setVisibility(View.GONE);
            }

            //过敏
            if (jiankangFile.getGuomin_jb() != null && jiankangFile.getGuomin_jb().size() > 0) {
                mTvGuominNull.setVisibility(View.INVISIBLE);
                mFlowlayoutGuomin.setVisibility(View.VISIBLE);
                mGuoNameList.clear();
                for (int i = 0; i < jiankangFile.getGuomin_jb().size(); i++) {
                    mGuoNameList.add(jiankangFile.getGuomin_jb().get(i));
                }
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                TagAdapter<String> tagAdapter = new TagAdapter<String>(mGuoNameList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutGuomin, false);
                        tv.setText(mGuoNameList.get(position));
                        return tv;
                    }

                };
                mFlowlayoutGuomin.setAdapter(tagAdapter);
            } else {
                mTvGuominNull.setVisibility(View.VISIBLE);
                mFlowlayoutGuomin.setVisibility(View.GONE);
            }

            //遗传史
            if (!NullUtil.isStringEmpty(jiankangFile.getHereditary())) {
                mTvYichuanNull.setVisibility(View.GONE);
                mTvYichuanContent.setVisibility(View.VISIBLE);
                mTvYichuanContent.setText(jiankangFile.getHereditary());
            } else {
                mTvYichuanNull.setVisibility(View.VISIBLE);
                mTvYichuanContent.setVisibility(View.GONE);
            }

            //备注
            if (!NullUtil.isStringEmpty(jiankangFile.getNote())) {
                mTvContentNull.setVisibility(View.GONE);
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(jiankangFile.getNote());
            } else {
                mTvContentNull.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initIntentData() {
        // Must run before initData, because getDetail reads old_id when it builds its request.
        old_id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        // 注册事件监听
        EventBus.getDefault().register(this);

        // Registration happens before super.onCreate, so the subscription is already in place
        // while the base class's creation steps run.
        super.onCreate(savedInstanceState);
    }

    // 注销事件监听
    @Override
    protected void onDestroy () {

        // EventBus holds a strong reference to each registered subscriber, so without this call
        // the finished activity would stay reachable and keep receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收到老人信息事件后重新加载健康档案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(EventModelOldInfo event) {
        // Runs on the main thread because of the subscription mode, so getDetail can show its
        // dialog from here; the event's contents are not used, and each event triggers a full
        // reload.
        getDetail();

    }

    @Override
    protected int getFragmentCotainerId() {
        // Pairs with the empty initFragment: the screen adds no fragments, so it declares no
        // container id.
        return 0;
    }

}
