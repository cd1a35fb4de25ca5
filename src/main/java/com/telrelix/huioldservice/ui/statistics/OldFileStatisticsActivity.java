/*
 * Shows how many elders the current institution has. initData posts the stored institution_id to
 * PEOPLE_COUNT behind a small dialog. On success it writes the total into tv_total and rebuilds
 * ly_list with one TextView per list entry. A failed status, missing data or a network error only
 * shows a toast and leaves the screen as it was.
 */
package com.telrelix.huioldservice.ui.statistics;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The institution's elder counts from PEOPLE_COUNT: data {"total":N,"list":[{"name":"..","count":N}]},
 * one row per old type.
 */
public class OldFileStatisticsActivity extends BaseActivity {

    private TextView tv_total;
    private LinearLayout ly_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_file_statistics;
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("老人统计");
        tv_total = findViewById(R.id.tv_total);
        ly_list = findViewById(R.id.ly_list);
    }

    @Override
    protected void initFragment() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showDialog(smallDialog);
        Map<String, String> params = new HashMap<>();
        // The id comes from the default preferences. If it was never stored, "" is sent.
        params.put("i_id", PreferenceUtils.getPrefString(mContext, "institution_id", ""));
        MyOkHttp.get().post(ApiHttpClient.PEOPLE_COUNT, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                JSONObject data = response.optJSONObject("data");
                // Both a non-success status and an envelope without a data object are treated as
                // failure.
                if (!JsonUtil.getInstance().isSuccess(response) || data == null) {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "请求失败"));
                    return;
                }
                // A missing total shows 0.
                tv_total.setText("老人总数：" + data.optInt("total") + "人");
                // Old rows are removed first, so loading again does not add a second copy of the
                // list.
                ly_list.removeAllViews();
                JSONArray list = data.optJSONArray("list");
                // A missing list leaves ly_list empty without failing.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    TextView tv = new TextView(mContext);
                    // 12 dp converted to pixels. At density 2.0 this gives 24 px of padding on
                    // each side.
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, pad, pad, pad);
                    tv.setTextColor(getResources().getColor(R.color.gray_33));
                    // A missing name shows as empty and a missing count as 0.
                    tv.setText(row.optString("name") + "：" + row.optInt("count") + "人");
                    ly_list.addView(tv);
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
