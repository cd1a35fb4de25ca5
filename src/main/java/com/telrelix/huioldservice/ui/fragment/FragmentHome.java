/*
 * Runs the home tab: a status-bar spacer, a title row with an institution picker and a message
 * icon, a six-cell shortcut grid and a banner. initData restores the chosen institution id and
 * name from preferences. If either is empty it asks SelectCommonPresenter for the list, and
 * onGetData stores the first entry. Choosing another institution in SelectCommonActivity comes
 * back through onActivityResult, which updates the label, institution_id and preferences.
 * requestData parses the index response into modelIndex, and inflateContent refills the banner and
 * the grid from it; banner clicks read modelIndex again by position.
 */
package com.telrelix.huioldservice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.HomeModel;
import com.telrelix.huioldservice.model.ModelIndex;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.OldPeopleListActivity;
import com.telrelix.huioldservice.ui.files.OldServiceWarmActivity;
import com.telrelix.huioldservice.ui.files.SelectCommonActivity;
import com.telrelix.huioldservice.ui.files.presenter.SelectCommonPresenter;
import com.telrelix.huioldservice.ui.huodong.HuodongListActivity;
import com.telrelix.huioldservice.ui.medicationrecords.YongyaoRecordListActivity;
import com.telrelix.huioldservice.ui.message.MessageTypeActivity;
import com.telrelix.huioldservice.ui.news.NewsDetailActivity;
import com.telrelix.huioldservice.ui.news.NewsListActivity;
import com.telrelix.huioldservice.ui.statistics.OldFileStatisticsActivity;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.TDevice;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends BaseFragment implements View.OnClickListener, SelectCommonPresenter.OnGetDataListener {

    private LinearLayout ly_community;
    private TextView tv_community;
    View mStatusBar;
    private GridView gridview1;
    /**
     * The adapter holds this same list instance. initView fills it with six fixed titles, and
     * inflateContent replaces its contents with the server menu.
     */
    List<HomeModel> mDatas_grid1 = new ArrayList<HomeModel>();
    CommonAdapter<HomeModel> grid1_adapter;
    /**
     * The last parsed index response. Banner clicks index its banner list by the position of the
     * shown image, so it must match the images passed to banner.update.
     */
    private ModelIndex modelIndex;
    private SelectCommonPresenter selectCommonPresenter;
    private Banner banner;

    private ImageView iv_right;//右侧消息
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_image;
    private TextView tv_red_unread;//消息红点

    @Override
    public void initIntentData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initView(View view) {
        selectCommonPresenter = new SelectCommonPresenter(mActivity, this);
        mStatusBar = view.findViewById(R.id.status_bar);
        // Sizes the spacer to the system status-bar height so the title row sits below it.
        mStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TDevice.getStatuBarHeight(mActivity)));
        findTitleViews(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off, so the empty refresh listener is not
        // triggered by a user pull.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        iv_right = view.findViewById(R.id.iv_right);
        tv_red_unread = view.findViewById(R.id.tv_red_unread);
        // INVISIBLE hides the badge but keeps its space in the layout.
        tv_red_unread.setVisibility(View.INVISIBLE);

        // Created here because setBanner passes this loader to the banner.
        myImageLoader = new MyImageLoader();
        iv_image = view.findViewById(R.id.iv_image);
        gridview1 = view.findViewById(R.id.gridview1);
        // Order matters: convert picks each icon by position and onItemClick picks each screen by
        // position, so index 0 is the first cell, index 5 the last.
        String[] name = new String[]{"老人档案", "亲情关怀", "用药记录", "养老资讯", "老人活动", "服务订单"};
        for (int i = 0; i < name.length; i++) {
            HomeModel homeModel = new HomeModel();
            homeModel.setTitle(name[i]);
            mDatas_grid1.add(homeModel);
        }

        grid1_adapter = new CommonAdapter<HomeModel>(mContext, R.layout.item_home_gridview, mDatas_grid1) {
            @Override
            protected void convert(ViewHolder holder, HomeModel item, int position) {
                TextView tv_cate_name = holder.getView(R.id.tv_cate_name);
                tv_cate_name.setText(item.getTitle());
                // Icons depend on position, not on the title. A position above 5, possible after
                // inflateContent loads a longer menu, gets no icon set here.
                if (position == 0) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_old));
                } else if (position == 1) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_guanhuai));
                } else if (position == 2) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_yongyao));
                } else if (position == 3) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_news));
                } else if (position == 4) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_huodong));
                } else if (position == 5) {
                    ImageView iv_cate_img = holder.getView(R.id.iv_cate_img);
                    iv_cate_img.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_index_tongji));
                }
            }
        };
        gridview1.setAdapter(grid1_adapter);
    }

    private void setBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(myImageLoader);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置图片加载器
        banner.setImageLoader(myImageLoader);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // With no parsed response or no banners the click is ignored, so this needs no
                // bounds check.
                if (modelIndex == null || modelIndex.getBanner() == null || modelIndex.getBanner().size() <= 0) {

                } else {
                    // Type "1" opens an in-app detail screen. Any other value, including empty,
                    // goes to the else branch and opens the external link.
                    String banner_type = modelIndex.getBanner().get(position).getBanner_type();//1图文链接 2外部轮播
                    if (!NullUtil.isStringEmpty(banner_type) && "1".equals(banner_type)) {
                        String internal_link_type = modelIndex.getBanner().get(position).getInternal_link_type();//1资讯 2通知
                        // Internal type "1" opens detail with type 0 and "2" with type 2. Any
                        // other value starts nothing.
                        if ("1".equals(internal_link_type)) {
                            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                            // The "" + prefix makes a string; a null article link becomes the text
                            // "null".
                            intent.putExtra("id", "" + modelIndex.getBanner().get(position).getArticle_links());
                            intent.putExtra("type", 0);
                            intent.putExtra("type_name", "资讯详情");
                            startActivity(intent);
                        } else if ("2".equals(internal_link_type)) {
                            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                            intent.putExtra("id", "" + modelIndex.getBanner().get(position).getArticle_links());
                            intent.putExtra("type", 2);
                            intent.putExtra("type_name", "通知详情");
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // A null external link parses to the URI "null". startActivity throws
                        // ActivityNotFoundException when no installed app handles the URI.
                        Uri uri = Uri.parse("" + modelIndex.getBanner().get(position).getBanner_external_links());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        }).start();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        iv_right.setOnClickListener(this);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid clicks do nothing until an institution is set, because institution_id
                // starts as "".
                if (NullUtil.isStringEmpty(institution_id)) {
                    return;
                }
                HomeModel homeModel = mDatas_grid1.get(position);
                if (position == 0) {
                    Intent intent = new Intent(mActivity, OldPeopleListActivity.class);
                    intent.putExtra("institution_id", institution_id);
                    // Sends the institution label as shown, trimmed, along with its id.
                    intent.putExtra("tv_community", tv_community.getText().toString().trim());
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(mActivity, OldServiceWarmActivity.class);
                    // OldServiceWarmActivity and NewsListActivity read the id under "i_id", while
                    // OldPeopleListActivity and HuodongListActivity get "institution_id".
                    intent.putExtra("i_id", "" + institution_id);
                    startActivity(intent);
                } else if (position == 2) {
                    startActivity(new Intent(mActivity, YongyaoRecordListActivity.class));
                } else if (position == 3) {
                    Intent intent = new Intent(mActivity, NewsListActivity.class);
                    intent.putExtra("i_id", "" + institution_id);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(mActivity, HuodongListActivity.class);
                    intent.putExtra("institution_id", institution_id);
                    startActivity(intent);
                } else if (position == 5) {
                    startActivity(new Intent(mActivity, OldFileStatisticsActivity.class));
                }
            }
        });
    }

    /**
     * 设置数据
     */

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both the stored id and name must be non-empty to skip the network list. Example: id "5"
        // with an empty name still asks the presenter for the list.
        String i_id_temp = PreferenceUtils.getPrefString(mContext, "institution_id", "");
        String i_name_temp = PreferenceUtils.getPrefString(mContext, "institution_name", "");
        if (!NullUtil.isStringEmpty(i_id_temp) && !NullUtil.isStringEmpty(i_name_temp)) {
            institution_id = i_id_temp;
            tv_community.setText(PreferenceUtils.getPrefString(mContext, "institution_name", ""));
        } else {
            // login_type defaults to null when it was never saved, and that null is passed on to
            // the presenter.
            String login_type = PreferenceUtils.getPrefString(BaseApplication.getContext(), "login_type", null);
            selectCommonPresenter.getInstitutionList(login_type);
        }
    }

    /**
     * Empty until initData, onGetData or onActivityResult sets it; the grid click guard relies on
     * this.
     */
    private String institution_id = "";

    //请求数据
    private void requestData() {
        // Posts to INDEX with no parameters. Both outcomes hide smallDialog, but only success
        // calls finishRefresh.
        MyOkHttp.get().post(ApiHttpClient.INDEX, null, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                refreshLayout.finishRefresh();
                // On a non-success reply the server "msg" is shown. If "msg" is absent, getString
                // throws JSONException, which is only printed.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    modelIndex = JsonUtil.getInstance().parseJsonFromResponse(response, ModelIndex.class);
                    inflateContent(modelIndex);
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

    /**
     * Each part is replaced only when the response has a non-empty list. An empty or missing
     * banner or menu list leaves the current content in place.
     */
    private void inflateContent(ModelIndex modelIndex) {
        if (modelIndex != null) {
            if (modelIndex.getBanner() != null && modelIndex.getBanner().size() > 0) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < modelIndex.getBanner().size(); i++) {
                    // A null image value becomes the string "null"; MyImageLoader casts every path
                    // to String.
                    images.add("" + modelIndex.getBanner().get(i).getImg());
                }
                banner.update(images);
            }
            if (modelIndex.getAppMenu() != null && modelIndex.getAppMenu().size() > 0) {
                // Clear and addAll on the adapter's own list, then notify, so the grid redraws
                // without a new adapter.
                mDatas_grid1.clear();
                mDatas_grid1.addAll(modelIndex.getAppMenu());
                grid1_adapter.notifyDataSetChanged();
            }

        }
    }

    protected void findTitleViews(View view) {
        ly_community = view.findViewById(R.id.ly_community);
        TextView title_name_tv = view.findViewById(R.id.title_name);
        tv_community = view.findViewById(R.id.tv_community);
        // The title is left blank; the institution label in tv_community takes its place.
        title_name_tv.setText("");
        // Tapping the institution row opens the picker; its answer returns under
        // REQUEST_COMMUNITY.
        ly_community.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right://消息列表
                // Request code 101 comes back to onActivityResult, whose case for it takes no
                // action.
                startActivityForResult(new Intent(mActivity, MessageTypeActivity.class), REQUEST_CODE_MESSAGE);
                break;
            case R.id.ly_community:
                Intent intent = new Intent(mActivity, SelectCommonActivity.class);
                intent.putExtra("name", "选择机构");
                // Type 0 and the "选择机构" title are passed as extras to SelectCommonActivity.
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_COMMUNITY);
                break;
        }
    }

    @Override
    public void onGetData(int method, List<ModelSelectCommon> data, String msg) {
        hideDialog(smallDialog);
        // Method 1 is the institution list reply; any other method only shows msg. Example: a list
        // [A, B] selects A and saves A's id and name, so the next initData skips the request.
        if (method == 1) {
            if (data != null && data.size() > 0) {
                tv_community.setText(data.get(0).getName());
                institution_id = data.get(0).getId();
                PreferenceUtils.setPrefString(mContext, "institution_id", "" + institution_id);
                PreferenceUtils.setPrefString(mContext, "institution_name", "" + data.get(0).getName());

            } else {
                // With an empty list institution_id stays as it was, "" on a first run, so the
                // grid stays blocked.
                tv_community.setText("暂无机构");
            }
        } else {
            SmartToast.showInfo(msg);
        }
    }


    /**
     * Codes 101 and 102 are distinct, so onActivityResult can tell the two launches apart.
     */
    private static final int REQUEST_CODE_MESSAGE = 101;//消息跳转
    public static final int REQUEST_COMMUNITY = 102;//切换社区

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MESSAGE:

                break;
            case REQUEST_COMMUNITY:
                // resultCode is not checked, so any returned intent is read. It must carry a
                // ModelSelectCommon under "modelselectcommon"; the name and id then replace the
                // label, the id and both preference values.
                if (data != null) {
                    ModelSelectCommon modelSelectCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");
                    tv_community.setText(modelSelectCommon.getName());
                    institution_id = modelSelectCommon.getId();
                    PreferenceUtils.setPrefString(mContext, "institution_id", "" + institution_id);
                    PreferenceUtils.setPrefString(mContext, "institution_name", "" + modelSelectCommon.getName());
                }
                break;
        }
    }

    /**
     * 设置图片加载
     */
    private MyImageLoader myImageLoader;

    /**
     * Loads each banner image with Glide through GlideUtils and shows windowbackground as the
     * placeholder color. path must be a String, which inflateContent ensures by building the list
     * from strings.
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            GlideUtils.getInstance().glideLoad(context, (String) path, imageView, R.color.windowbackground);
        }
    }
}
