/*
 * Shows one check-up record, fetched by the id passed in the intent, with its readings and a grid
 * of images that can be opened full screen. initIntentData stores the id and initData posts it to
 * the detail endpoint while a loading dialog is shown. A successful reply is parsed into
 * ModelOldDetail and written into the views by inflateContent. mDatas is shared by the adapter and
 * the image click handler, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.telrelix.huioldservice.ui.files.tijianfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.ui.files.adapter.XinDianAdapter;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.telrelix.huioldservice.widget.GridViewNoScroll;
import com.telrelix.huioldservice.widget.PhotoViewPagerAcitivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TiJianDetailActivity extends BaseActivity {
    private String id = "";
    /**
     * The adapter holds this same list instance, so putting a new list in this field would leave
     * the grid showing the old one.
     */
    List<ModelOldDetail> mDatas = new ArrayList<>();

    TextView mTvTijianTime;
    TextView mTvTijianType;
    TextView mTvXueya;
    TextView mTvXuetang;
    TextView mTvXueyang;
    TextView mTvXinlv;
    TextView mTvAddtime;
    GridViewNoScroll mGridviewImgs;
    TextView mTvNull;
    XinDianAdapter xinDianAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_tijian_detail;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText("体检详情");

        xinDianAdapter = new XinDianAdapter(TiJianDetailActivity.this, R.layout.activity_old_tijian_xindian_item, mDatas);
        mGridviewImgs.setAdapter(xinDianAdapter);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    @Override
    protected void initListener() {
        mGridviewImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //图片放大查看
                if (mDatas != null && mDatas.size() > 0) {
                    ArrayList<String> mArrayList = new ArrayList<>();
                    for (int n = 0; n < mDatas.size(); n++) {
                        mArrayList.add(ApiHttpClient.IMG_URL + mDatas.get(n).getImg());
                    }
                    Intent intent = new Intent(TiJianDetailActivity.this, PhotoViewPagerAcitivity.class);
                    intent.putExtra("img_list", mArrayList);
                    intent.putExtra("position", i);
                    intent.putExtra("isShowDelete", false);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initIntentData() {

        id = getIntent().getStringExtra("id");

    }

    private void getDetail() {
        showDialog(smallDialog);
        Map<String, String> params = new HashMap<>();

        // Concatenation sends a missing id as the text "null" rather than a null value.
        params.put("id", "" + id);

        MyOkHttp.get().post(ApiHttpClient.GET_OLD_CHECKDETAIL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both callbacks hide the dialog first, so it closes whatever the outcome.
                hideDialog(smallDialog);

                if (JsonUtil.getInstance().isSuccess(response)) {
                    ModelOldDetail info = JsonUtil.getInstance().parseJsonFromResponse(response, ModelOldDetail.class);

                    inflateContent(info);
                } else {
                    try {
                        // If the rejected reply has no "msg", getString throws JSONException,
                        // which is printed and no toast appears.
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

    private void inflateContent(ModelOldDetail info) {
        if (info != null) {
            // Check time and add time are formatted with different format codes, "2" and "1".
            mTvTijianTime.setText(StringUtils.getDateToString(info.getChecktime(), "2"));
            // Type codes 1, 2 and 3 map to routine, smart-device and partner-hospital check-ups;
            // any other code leaves the view's previous text.
            if (info.getType().equals("1")) {
                mTvTijianType.setText("常规体检");
            } else if (info.getType().equals("2")) {
                mTvTijianType.setText("智能硬件体检");
            } else if (info.getType().equals("3")) {
                mTvTijianType.setText("合作医院体检");
            }

            // "0" marks a missing reading; blood pressure shows "--" if either bound is "0",
            // otherwise e.g. max "120" and min "80" give "120/80mmhg".
            if ("0".equals(info.getBp_max()) || "0".equals(info.getBp_min())) {
                mTvXueya.setText("--");
            } else {
                mTvXueya.setText(info.getBp_max() + "/" + info.getBp_min() + "mmhg");
            }

            // Glucose, oxygen saturation and heart rate follow the same "0" rule, e.g. hr "72"
            // shows as "72次/分".
            if (!"0".equals(info.getGlu())) {
                mTvXuetang.setText(info.getGlu() + "mmol/L");
            } else {
                mTvXuetang.setText("--");
            }

            if (!"0".equals(info.getSao2())) {
                mTvXueyang.setText(info.getSao2() + "%");
            } else {
                mTvXueyang.setText("--");
            }

            if (!"0".equals(info.getHr())) {
                mTvXinlv.setText(info.getHr() + "次/分");
            } else {
                mTvXinlv.setText("--");
            }

            mTvAddtime.setText(StringUtils.getDateToString(info.getAddtime(), "1"));

            // With images, the empty label is hidden and the shared list is refilled in place
            // before the adapter is notified; without images the list is cleared and the empty
            // label is shown.
            if (info.getEcg_img() != null && info.getEcg_img().size() > 0) {
                mTvNull.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(info.getEcg_img());
                xinDianAdapter.notifyDataSetChanged();
            } else {
                mDatas.clear();
                mTvNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
