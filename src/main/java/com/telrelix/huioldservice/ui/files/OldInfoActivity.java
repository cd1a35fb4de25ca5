/*
 * Shows one record's basic details, fetched from the server by the id in the intent, and can hand
 * that record to Add_Edit_OldInfoActivity for editing. initData posts the request. On success,
 * inflateContent keeps the parsed model in mOldInfo and fills the text and image views, writing
 * "无" for most blank fields. The edit button passes on mOldInfo and id, and any EventModelOldInfo
 * posted on EventBus closes this screen.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OldInfoActivity extends BaseActivity {
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("基础信息");
        // The edit icon starts hidden while its drawable and click listener are still set up, so
        // it takes no clicks until made visible.
        mIvRight.setVisibility(View.GONE);
        mIvRight.setBackground(getResources().getDrawable(R.mipmap.ic_edit));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_info;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        // No fragment container is used, and initFragment adds nothing.
        return 0;
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * 查看基础信息接口
     */
    private void getInfo() {
        // Hidden again in both callbacks, on success or failure.
        showDialog(smallDialog);
        HashMap<String, String> map = new HashMap<>();
        // Sends the id read in initIntentData, or 0 if that never set it.
        map.put("id", id + "");
        /** 获取基础信息 */
        MyOkHttp.get().post(ApiHttpClient.GET_OLD_INFO, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelOldInfo data = JsonUtil.getInstance().parseJsonFromResponse(response, ModelOldInfo.class);
                    inflateContent(data);
                } else {
                    try {
                        // If the response has no msg key, the JSONException is only printed and no
                        // toast appears.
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

    /**
     * The record last shown. It stays null until a successful response is parsed, so an edit
     * opened before that passes null as model_info.
     */
    ModelOldInfo mOldInfo;

    /**
     * 设置显示内容
     */
    private void inflateContent(ModelOldInfo data) {
        // A null parse result leaves every view and mOldInfo as they were.
        if (data != null) {
            mOldInfo = data;
            // The photo value is appended to IMG_URL as a relative path.
            FrescoUtils.getInstance().setImageUri(mSdvHead, ApiHttpClient.IMG_URL + data.getPhoto());
            mTvJigouName.setText(data.getI_name());
            mTvOldName.setText(data.getName());
            // Only the string "1" gives 男; any other value shows 女.
            if (data.getSex().equals("1")) {
                mTvSex.setText("男");
            } else {
                mTvSex.setText("女");
            }
            // Unlike the fields below, the ID number has no "无" fallback and is shown as returned.
            mTvShenfenNum.setText(data.getIdcard());
            if (!NullUtil.isStringEmpty(data.getBirthday())) {
                mTvBirthday.setText(data.getBirthday());
            } else {
                mTvBirthday.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getPhone())) {
                mTvOldPhone.setText(data.getPhone());
            } else {
                mTvOldPhone.setText("无");
            }
            // Emptiness is tested on the code field but the _cn text is what is shown, so a set
            // code with a blank _cn shows blank rather than 无.
            if (!NullUtil.isStringEmpty(data.getLivetype())) {
                mTvJuzhuqingkuang.setText(data.getLivetype_cn());
            } else {
                mTvJuzhuqingkuang.setText("无");
            }
            // A missing relatives object sets both contact fields to 无, the same as when each of
            // its values is blank.
            if (data.getRelatives() != null) {
                if (!NullUtil.isStringEmpty(data.getRelatives().getName())) {
                    mTvJinjiPerson.setText(data.getRelatives().getName());
                } else {
                    mTvJinjiPerson.setText("无");
                }
                if (!NullUtil.isStringEmpty(data.getRelatives().getPhone())) {
                    mTvJinjiPhone.setText(data.getRelatives().getPhone());
                } else {
                    mTvJinjiPhone.setText("无");
                }
            } else {
                mTvJinjiPerson.setText("无");
                mTvJinjiPhone.setText("无");
            }
            // Same split as the living-type field: the code is tested, the _cn text is shown.
            if (!NullUtil.isStringEmpty(data.getEducation())) {
                mTvXueli.setText(data.getEducation_cn());
            } else {
                mTvXueli.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getPolitical())) {
                mTvZhengzhimianmao.setText(data.getPolitical_cn());
            } else {
                mTvZhengzhimianmao.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getUsername())) {
                mTvZhanghao.setText(data.getUsername());
            } else {
                mTvZhanghao.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getBlood_type())) {
                mTvXuexing.setText(data.getBlood_type());
            } else {
                mTvXuexing.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getNation())) {
                mTvMinzu.setText(data.getNation());
            } else {
                mTvMinzu.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getReligion())) {
                mTvZongjiao.setText(data.getReligion());
            } else {
                mTvZongjiao.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getProvide_oneself())) {
                mTvOldDengji.setText(data.getProvide_oneself());
            } else {
                mTvOldDengji.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getMarriage())) {
                mTvHunyin.setText(data.getMarriage());
            } else {
                mTvHunyin.setText("无");
            }
            if (!NullUtil.isStringEmpty(data.getProvide_oneself())) {
                mTvOldDengji.setText(data.getProvide_oneself());
            } else {
                mTvOldDengji.setText("无");
            }
        }
    }

    @Override
    protected void initListener() {

        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldInfoActivity.this, Add_Edit_OldInfoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("type_name", "编辑信息");
                // Passes the model as an extra, so ModelOldInfo has to be Serializable or
                // Parcelable for Intent.putExtra to accept it.
                intent.putExtra("model_info", mOldInfo);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }



    ImageView mIvRight;
    SimpleDraweeView mSdvHead;
    LinearLayout mLyInfo;
    TextView mTvJigouName;
    TextView mTvOldName;
    TextView mTvSex;
    TextView mTvShenfenNum;
    TextView mTvBirthday;
    TextView mTvOldPhone;
    TextView mTvJuzhuqingkuang;
    TextView mTvJinjiPerson;
    TextView mTvJinjiPhone;
    TextView mTvXueli;
    TextView mTvZhengzhimianmao;
    TextView mTvZhanghao;
    TextView mTvXuexing;
    TextView mTvMinzu;
    TextView mTvZongjiao;
    TextView mTvOldDengji;
    TextView mTvHunyin;

    @Override
    protected void initIntentData() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscription exists during the base class's
        // setup. It is paired with unregister in onDestroy, without which EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);//EventBus add
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//EventBus add
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(EventModelOldInfo msg) {
        finish();
    }

    /**
     * Record id used by both the request and the edit intent; 0 when the launching intent had no
     * id extra.
     */
    private int id = 0;
}
