/*
 * Shows the detail screen for one old person chosen by the integer extra old_id. initIntentData
 * reads that id and initData calls getDetail, which posts it to the server. A successful response
 * is parsed into ModelOldDetail and written to the views by inflateContent, and the model is kept
 * for later clicks. Any EventModelOldInfo posted on the EventBus reloads the whole detail.
 * onViewClicked sends old_id on to the linked screens and opens a dial prompt for the phone
 * number.
 */
package com.telrelix.huioldservice.ui.files;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.ui.files.jiankangfile.Add_Edit_JiankangFileActivity;
import com.telrelix.huioldservice.ui.files.jiankangfile.JianKangFileInfoActivity;
import com.telrelix.huioldservice.ui.files.tijianfile.TijianListActivity;
import com.telrelix.huioldservice.ui.files.yongyaofile.YongYaoListActivity;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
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
 * Views are filled only by inflateContent. Until the first successful load they show the layout's
 * defaults.
 */
public class OldDetailActivity extends BaseActivity {

    SimpleDraweeView mSdvHead;
    TextView mTvOldName;
    TextView mTvSex;
    LinearLayout mLyInfo;
    TextView mTvPhone;
    TextView mTvJigou;
    TextView mTvDongtaiNum;
    RelativeLayout mRyGuanlian;
    TextView mTvGuanlianNum;
    RelativeLayout mRyGuanhuai;
    RelativeLayout mRyTixing;
    TextView mTvTixingNum;
    RelativeLayout mRyDangan;
    LinearLayout mLyJiankangFile;
    LinearLayout mLyTijian;
    TextView mTvTijian;
    LinearLayout mLyChangjianjibing;
    TagFlowLayout mFlowlayout;
    LinearLayout mLyTjjl;
    LinearLayout mLyTijianjilu;
    TextView mTvTijianType;
    TextView mTvTijianTime;
    TextView mTvXuexing;
    TextView mTvShengao;
    TextView mTvXuetang;
    TextView mTvTizhong;
    TextView mTvXueya;
    TextView mTvXueyang;
    TextView mTvXinlv;
    RelativeLayout mRyTijian;

    /**
     * Null until a load succeeds. The archive click and the phone click in onViewClicked read it.
     */
    ModelOldDetail mModelOldInfo;
    /**
     * The tag adapter reads this list by position. It is cleared and refilled on each load.
     */
    List<String> mBingLiList = new ArrayList<>();
    /**
     * Stays 0 when the starting intent has no "old_id" extra, and then "0" is the id sent to the
     * server.
     */
    private int old_id = 0;
    TextView mTitleName;
    LinearLayout mLinLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_detail;
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    /**
     * Binds first, then finds the title views. titleName has to be found before its text can be
     * set.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("老人详情");
    }


    @Override
    protected void initData() {
        getDetail();
    }

    /**
     * 获取老人详情
     */
    private void getDetail() {
        // Both callbacks hide this dialog, so it closes on success, on a server error and on a
        // network failure.
        showDialog(smallDialog);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", old_id + "");
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_ALL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // When the server reports failure, its "msg" text is shown. If that key is
                // missing, the JSONException is only printed.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelOldDetail model = JsonUtil.getInstance().parseJsonFromResponse(response, ModelOldDetail.class);
                    //更新数据
                    inflateContent(model);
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
                // A transport failure shows a general network message and leaves the screen as it
                // was.
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    /**
     * A null model changes nothing on screen and leaves mModelOldInfo as it was.
     */
    private void inflateContent(ModelOldDetail model) {
        if (model != null) {
            mModelOldInfo = model;
            mTvOldName.setText(model.getBasis().getName());
            // Sex "1" counts as male and any other value as female. The birthday value is shown
            // followed by 岁, so for sex "1" and birthday "78" the text is "78岁/男".
            if (model.getBasis().getSex().equals("1")) {
                mTvSex.setText(model.getBasis().getBirthday() + "岁/男");
            } else {
                mTvSex.setText(model.getBasis().getBirthday() + "岁/女");
            }
            // The photo path is appended to the image base URL. For example, a photo path "a.jpg"
            // loads IMG_URL + "a.jpg".
            FrescoUtils.getInstance().setImageUri(mSdvHead, ApiHttpClient.IMG_URL + model.getBasis().getPhoto());
            mTvPhone.setText(model.getBasis().getPhone());
            // The underline marks the number as tappable.
            mTvPhone.getPaint().setFlags(mTvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mTvJigou.setText(model.getBasis().getI_name());
            //健康档案
            if (model.getArchives() != null) {
                mLyJiankangFile.setVisibility(View.VISIBLE);
                // The checkup summary row is shown only when its text is not empty, and is hidden
                // otherwise.
                if (!NullUtil.isStringEmpty(model.getArchives().getTijian())) {
                    mLyTijian.setVisibility(View.VISIBLE);
                    mTvTijian.setText(model.getArchives().getTijian());
                } else {
                    mLyTijian.setVisibility(View.GONE);
                }
                //常见疾病
                if (model.getArchives().getChangjian_jb() != null && model.getArchives().getChangjian_jb().size() > 0) {
                    mLyChangjianjibing.setVisibility(View.VISIBLE);
                    // Clearing first stops a reload from adding a second copy of each disease tag.
                    mBingLiList.clear();
                    for (int i = 0; i < model.getArchives().getChangjian_jb().size(); i++) {
                        mBingLiList.add(model.getArchives().getChangjian_jb().get(i));
                    }
                    final LayoutInflater mInflater = LayoutInflater.from(mContext);
                    // A new adapter is made on each load. getView inflates one TextView per entry
                    // without attaching it, and the flow layout adds it.
                    TagAdapter mTagAdapter = new TagAdapter<String>(mBingLiList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag,
                                    mFlowlayout, false);
                            tv.setText(mBingLiList.get(position));
                            return tv;
                        }
                    };
                    mFlowlayout.setAdapter(mTagAdapter);
                } else {
                    mLyChangjianjibing.setVisibility(View.GONE);
                }
            } else {
                mLyJiankangFile.setVisibility(View.GONE);
            }
            //体检记录
            if (model.getCheckup() != null) {
                // Even when checkup data exists, mLyTijianjilu stays hidden and only mLyTjjl is
                // shown.
                mLyTijianjilu.setVisibility(View.GONE);
                mLyTjjl.setVisibility(View.VISIBLE);
                // An empty height or weight leaves the earlier text in place. A height of "165"
                // shows as "165cm".
                if (!NullUtil.isStringEmpty(model.getCheckup().getHeight())) {
                    mTvShengao.setText(model.getCheckup().getHeight() + "cm");
                }
                if (!NullUtil.isStringEmpty(model.getCheckup().getWeight())) {
                    mTvTizhong.setText(model.getCheckup().getWeight() + "kg");
                }
            } else {
                mLyTijianjilu.setVisibility(View.GONE);
                mLyTjjl.setVisibility(View.GONE);
            }
            // Counts are joined into fixed phrases. A care count of 3 gives "共3条动态".
            mTvDongtaiNum.setText("共" + model.getCare() + "条动态");
            mTvGuanlianNum.setText("关联" + model.getRelation() + "位子女");
            mTvTixingNum.setText("共" + model.getDrug() + "条用药提醒");
        }
    }

    /**
     * The number is read again from the text view when the call is confirmed. An empty number
     * closes the dialog without dialing.
     */
    @Override
    protected void initListener() {
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(mContext, R.style.dialog, mTvPhone.getText().toString(), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String phone = mTvPhone.getText().toString();
                            if (!NullUtil.isStringEmpty(phone)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                // FLAG_ACTIVITY_NEW_TASK is set because the start goes through
                                // mContext rather than through this activity directly.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("呼叫").setNegativeButton("取消").show();
            }
        });
    }

    @Override
    protected void initIntentData() {
        // If the extra is missing, old_id is 0. This must run before getDetail, or 0 is the id
        // that gets sent.
        old_id = getIntent().getIntExtra("old_id", 0);
    }

    @Override
    protected void initFragment() {

    }

    /**
     * Routes by view id. Every destination gets old_id, but the key and the type differ between
     * screens.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //老人信息
            case R.id.ly_info:
                Intent intent1 = new Intent(OldDetailActivity.this, OldInfoActivity.class);
                intent1.putExtra("id", old_id);
                startActivity(intent1);
                break;
            //关联子女
            case R.id.ry_guanlian:
                Intent intent2 = new Intent(OldDetailActivity.this, OldGuanLianUserActivity.class);
                intent2.putExtra("id", old_id);
                startActivity(intent2);
                break;
            //老人关怀
            case R.id.ry_guanhuai:
                Intent intent3 = new Intent(OldDetailActivity.this, OldServiceWarmActivity.class);
                // The care screen gets the id as a String under "p_id", while the other screens
                // get an int under "id".
                intent3.putExtra("p_id", old_id + "");
                startActivity(intent3);
                break;
            //用药提醒
            case R.id.ry_tixing:
                Intent intent4 = new Intent(OldDetailActivity.this, YongYaoListActivity.class);
                intent4.putExtra("id", old_id);
                startActivity(intent4);
                break;
            //老人档案
            case R.id.ry_dangan:
                // Opens the archive view when an archive exists and the add form otherwise. Until a
                // load has set mModelOldInfo the tap does nothing.
                if (mModelOldInfo == null) {
                    break;
                }
                if (mModelOldInfo.getArchives() != null) {
                    Intent intent5 = new Intent(OldDetailActivity.this, JianKangFileInfoActivity.class);
                    intent5.putExtra("id", old_id);
                    startActivity(intent5);
                } else {
                    Intent intent6 = new Intent(OldDetailActivity.this, Add_Edit_JiankangFileActivity.class);
                    // type 0 together with the add title opens the archive form in add mode for
                    // this person.
                    intent6.putExtra("type", 0);
                    intent6.putExtra("id",old_id);
                    intent6.putExtra("type_name", "添加健康档案");
                    startActivity(intent6);
                }
                break;
            //体检记录
            case R.id.ry_tijian:
                Intent intent7 = new Intent(OldDetailActivity.this, TijianListActivity.class);
                intent7.putExtra("id", old_id);
                startActivity(intent7);
                break;
            case R.id.tv_phone:
                // This branch reads the number from the loaded model, not from the text view.
                new CommomDialog(mContext, R.style.dialog, mModelOldInfo.getBasis().getPhone(), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (!NullUtil.isStringEmpty(mModelOldInfo.getBasis().getPhone())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mModelOldInfo.getBasis().getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("呼叫").setNegativeButton("取消").show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注册EventBus
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where getDetail shows its dialog. The
     * event's contents are ignored and every event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(EventModelOldInfo event) {
        getDetail();
    }

    public void onViewClicked() {
    }
}
