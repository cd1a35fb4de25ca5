/*
 * Shows the detail of the item whose id arrives in the intent, in a mode chosen by the intent's
 * type: 0 and 2 use the article header block, and 1 uses the activity header block with status and
 * dates. initIntentData fills id, type and title text, initView picks the visible header block
 * from type, and initData posts the id to the endpoint that matches type. A successful reply fills
 * the header for that mode and loads the HTML body into the WebView. For type 0 it also posts the
 * parsed detail on the default EventBus, so an open list can raise that item's read count.
 */
package com.telrelix.huioldservice.ui.news;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelNewsDetail;
import com.telrelix.huioldservice.utils.LogUtils;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.ToastUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 资讯详情
 */

public class NewsDetailActivity extends BaseActivity {

    private WebView mWebview;
    private TextView mTvTitle;
    private TextView tv_fabu_person;
    private TextView tv_laiyuan;
    private TextView tv_person_addtime;
    private TextView tv_status;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_fabu_person1;
    private TextView tv_fabu_time;
    /**
     * Set from the intent; type defaults to 0 when the extra is absent, so a missing type behaves
     * as an article.
     */
    private String id = "";
    private String type_name = "";
    private int type = 0;
    private TextView tv_fav;
    private TextView tv_read_count;
    private LinearLayout ll_zixun_container;
    private LinearLayout ll_huondong_cotainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixun_detail;
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initView() {
        findTitleViews();
        // type_name comes from the intent, so initIntentData must already have run when this sets
        // the title bar text.
        titleName.setText(type_name);
        mTvTitle = findViewById(R.id.tv_title);
        /** 资讯 */
        ll_zixun_container = findViewById(R.id.ll_zixun_container);
        tv_fabu_person = findViewById(R.id.tv_fabu_person);
        tv_laiyuan = findViewById(R.id.tv_laiyuan);
        tv_person_addtime = findViewById(R.id.tv_person_addtime);
        /** 活动*/
        ll_huondong_cotainer = findViewById(R.id.ll_huondong_cotainer);
        tv_status = findViewById(R.id.tv_status);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_fabu_person1 = findViewById(R.id.tv_fabu_person1);
        tv_fabu_time = findViewById(R.id.tv_fabu_time);
        /** 公共 */
        mWebview = findViewById(R.id.web_content);
        tv_fav = findViewById(R.id.tv_fav);
        tv_read_count = findViewById(R.id.tv_read_count);

        // Types 0 and 2 share the article header block and 1 uses the activity block; any other
        // value leaves both blocks at their layout defaults.
        if (type == 0) {
            ll_zixun_container.setVisibility(View.VISIBLE);
            ll_huondong_cotainer.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_zixun_container.setVisibility(View.GONE);
            ll_huondong_cotainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ll_zixun_container.setVisibility(View.VISIBLE);
            ll_huondong_cotainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showDialog(smallDialog);
        getdata();
    }

    @Override
    protected void initIntentData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        type_name = getIntent().getStringExtra("type_name");
    }

    /**
     * Endpoint chosen by getdata from type and read only by the request that getdata sends.
     */
    String str_url;

    @Override
    protected void initFragment() {
    }

    private void getdata() {
        // Example: type 1 selects the activity detail endpoint; a type outside 0 to 2 yields an
        // empty URL string.
        if (type == 0) {
            str_url = ApiHttpClient.ARTICLE_DETAIL;
        } else if (type == 1) {
            str_url = ApiHttpClient.ACTIVITY_DETAIL;
        } else if (type == 2) {
            str_url = ApiHttpClient.SYSTEMARTICLE_DETAILS;
        } else {
            str_url = "";
        }

        showDialog(smallDialog);
        Map<String, String> param = new HashMap();
        // Only the item id is sent; the endpoint alone tells the three kinds apart.
        param.put("id", id);
        MyOkHttp.get().post(str_url, param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The dialog is hidden first so it closes on every reply, whether or not the body
                // reports success.
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // The reply is parsed into ModelNewsDetail for every type; each mode below
                    // reads only its own subset of fields.
                    ModelNewsDetail modelNewsDetail = JsonUtil.getInstance().parseJsonFromResponse(response, ModelNewsDetail.class);
                    if (modelNewsDetail != null) {

                        if (type == 0) {
                            mTvTitle.setText(modelNewsDetail.getTitle());
                            // An empty username clears the publisher label instead of showing the
                            // prefix alone.
                            if (!NullUtil.isStringEmpty(modelNewsDetail.getUsername())) {
                                tv_fabu_person.setText("发布人：" + modelNewsDetail.getUsername());
                            } else {
                                tv_fabu_person.setText("");

                            }
                            tv_laiyuan.setText("来源：" + modelNewsDetail.getSource());
                            // Uses format code "6", the same code NewsAdapter uses for list rows,
                            // so both screens render the add time alike.
                            tv_person_addtime.setText(StringUtils.getDateToString(modelNewsDetail.getAdd_time(), "6"));
                            tv_read_count.setText("阅读 "+modelNewsDetail.getOnclick());
                            // Only article details are broadcast; NewsListActivity adds one to the
                            // matching row's read count, so the list reflects this view without
                            // reloading.
                            EventBus.getDefault().post(modelNewsDetail);
                        } else if (type == 1) {
                            mTvTitle.setText(modelNewsDetail.getTitle());
                            // Status 1 and 2 each get their own label and color, and every other
                            // value falls to the third label.
                            if (modelNewsDetail.getStatus() == 1) {
                                tv_status.setText("待开始");
                                tv_status.setTextColor(Color.parseColor("#FFC028"));
                            } else if (modelNewsDetail.getStatus() == 2) {
                                tv_status.setText("进行中");
                                tv_status.setTextColor(Color.parseColor("#05A201"));
                            } else {
                                tv_status.setText("已结束");
                                tv_status.setTextColor(Color.parseColor("#FF3D01"));
                            }
                            // Activity dates use format code "2" and read startime, endtime and
                            // addtime, which are separate from the article's add_time.
                            tv_start_time.setText("开始日期：" + StringUtils.getDateToString(modelNewsDetail.getStartime(), "2"));
                            tv_end_time.setText("结束日期：" + StringUtils.getDateToString(modelNewsDetail.getEndtime(), "2"));
                            if (!NullUtil.isStringEmpty(modelNewsDetail.getUsername())) {
                                tv_fabu_person1.setText("发布人：" + modelNewsDetail.getUsername());
                            } else {
                                tv_fabu_person1.setText("");
                            }
                            tv_fabu_time.setText("发布日期：" + StringUtils.getDateToString(modelNewsDetail.getAddtime(), "2"));
                        } else if (type == 2) {

                            mTvTitle.setText(modelNewsDetail.getTitle());
                            // Type 2 shows add_time as raw, unformatted text and fills no
                            // publisher or source fields.
                            tv_person_addtime.setText(modelNewsDetail.getAdd_time()+"");
                        }
                        // WebView settings are applied on each successful reply before content is
                        // set: JavaScript on, pinch zoom without on-screen buttons, single-column
                        // layout fitted to the overview width.
                        mWebview.getSettings().setJavaScriptEnabled(true);
                        mWebview.getSettings().setSupportZoom(true);
                        mWebview.getSettings().setBuiltInZoomControls(true);
                        mWebview.getSettings().setDisplayZoomControls(false);
                        mWebview.getSettings().setUseWideViewPort(false);
                        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        mWebview.getSettings().setLoadWithOverviewMode(true);
                        mWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

                        String content = "";
                        // All three branches read the same getter, so content is the body text for
                        // every type.
                        if (type == 0) {
                            content = modelNewsDetail.getContent();
                        } else if (type == 1) {
                            content = modelNewsDetail.getContent();
                        } else {
                            content = modelNewsDetail.getContent();
                        }

                        // The load is skipped when the body is the empty string, which leaves the
                        // WebView blank.
                        if (!"".equals(modelNewsDetail.getContent())) {
                            // The body is wrapped with a style rule that caps every image at the
                            // page width and scales its height to match.
                            String content1 = "<head><style type=\"text/css\"> img {max-width: 100% !important;height:auto !important;}</style></head><body>" + content + "</body></html>";
                            // With a null base URL the page loads with about:blank as its base;
                            // the data is read as UTF-8 HTML.
                            mWebview.loadDataWithBaseURL(null, content1, "text/html", "utf-8", null);
                            LogUtils.d("[content1]" + content1);
                        }
                    }
                } else { //其他错误
                    // Shows the server's message when the response has one, and otherwise the
                    // generic failure text passed as the default.
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "请求失败");
                    ToastUtils.showShort(mContext.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A transport failure also closes the dialog and shows a network error toast,
                // leaving the fields empty.
                hideDialog(smallDialog);
                ToastUtils.showShort(mContext.getApplicationContext(), "网络异常，请检查网络设置");
            }
        });
    }

}
