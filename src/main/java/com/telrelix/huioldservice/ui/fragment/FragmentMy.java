/*
 * Shows the current user's profile and account actions. The first data load and each
 * pull-to-refresh post to the site index endpoint, parse the "data" object into a ModelMy, and
 * fill the avatar, name, username and hotline views. Every tap goes through one onClick switch,
 * which leads to a logout confirmation, a dial confirmation for the hotline, password change, the
 * about page, an avatar preview or an update check. The update check passes parameters to the
 * Updateprester created in initView, and the result comes back through onUpdate. Logout posts the
 * stored login type; on success it clears local session state and opens the login screen.
 */
package com.telrelix.huioldservice.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.dialog.DownLoadDialogActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelMy;
import com.telrelix.huioldservice.model.ModelVersion;
import com.telrelix.huioldservice.ui.Updateprester;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.ui.me.AboutActivity;
import com.telrelix.huioldservice.ui.me.ChangePasswordActivity;
import com.telrelix.huioldservice.utils.AppUpdate;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.telrelix.huioldservice.widget.PhotoViewPagerAcitivity;
import com.telrelix.huioldservice.widget.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//我的
public class FragmentMy extends BaseFragment implements View.OnClickListener, Updateprester.UpdateListener {
    private TextView tv_logout;//注销登录
    private LinearLayout rl_logout;
    private SimpleDraweeView sdv_head;//头像
    private TextView tv_name;//姓名
    private TextView tv_phone;//手机号
    private TextView tv_call_num;//拨打电话号码
    private LinearLayout rl_call;//拨打电话
    private LinearLayout rl_change_pwd;//修改密码
    private LinearLayout rl_update;//版本更新
    private SwitchButton sb_yuyin;//语音播报开关
    private LinearLayout rl_about;//关于
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the last successfully parsed profile and stays null until a load succeeds; the avatar
     * tap checks it, so before that the tap does nothing.
     */
    private ModelMy modelMy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    @Override
    public void initView(View view) {
        tv_logout = view.findViewById(R.id.tv_logout);
        rl_logout = view.findViewById(R.id.rl_logout);
        sdv_head = view.findViewById(R.id.sdv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_call_num = view.findViewById(R.id.tv_call_num);
        rl_call = view.findViewById(R.id.rl_call);
        rl_change_pwd = view.findViewById(R.id.rl_change_pwd);
        rl_update = view.findViewById(R.id.rl_update);
        sb_yuyin = view.findViewById(R.id.sb_yuyin);
        rl_about = view.findViewById(R.id.rl_about);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; the profile is a single object, so load-more stays
        // disabled.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // getUpdate depends on this presenter, and because this fragment is passed as the
        // listener, update results arrive in onUpdate.
        updateprester = new Updateprester(mActivity, this);
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void initListener() {
        tv_logout.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_call.setOnClickListener(this);
        rl_change_pwd.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        sdv_head.setOnClickListener(this);
        rl_about.setOnClickListener(this);

        sb_yuyin.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog opened here is closed in both callbacks of requestData; pull-to-refresh calls
        // requestData without opening it.
        showDialog(smallDialog);
        requestData();
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        // The request is posted with an empty parameter map.
        MyOkHttp.get().post(ApiHttpClient.SITE_INDEX, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // The refresh header is finished before the success flag is checked, so a rejected
                // response still stops the spinner.
                refreshLayout.finishRefresh();
                if (JsonUtil.getInstance().isSuccess(response)) {
                    modelMy = JsonUtil.getInstance().parseJsonFromResponse(response, "data", ModelMy.class);
                    if (modelMy != null) {
                        // head_img is appended directly to IMG_URL, so it is treated as a path
                        // under that base.
                        FrescoUtils.getInstance().setImageUri(sdv_head, ApiHttpClient.IMG_URL + modelMy.getHead_img());
                        tv_name.setText(modelMy.getName());
                        tv_phone.setText(modelMy.getUsername());
                        // Appending "" turns the hotline value into a String for setText, whatever
                        // its type.
                        tv_call_num.setText(modelMy.getHotline() + "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                refreshLayout.finishRefresh();
                SmartToast.showInfo("网络异常，请检查网络设置");// 联网失败
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both logout views share one case through fall-through and show the same
            // confirmation.
            case R.id.tv_logout://注销登录
            case R.id.rl_logout:
                //退出登录
                new CommomDialog(mContext, R.style.dialog, "是否确定退出登录", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // This callback only acts on confirm: it dismisses the dialog and then
                        // starts the logout request.
                        if (confirm) {
                            dialog.dismiss();
                            logout();
                        }
                    }
                }).show();
                break;


            case R.id.rl_call://拨打电话
                // When the hotline text is empty the tap does nothing; otherwise the dialog shows
                // the number itself as its message.
                if (NullUtil.isStringEmpty(tv_call_num.getText().toString())) {
                } else {
                    new CommomDialog(mContext, R.style.dialog, tv_call_num.getText().toString(), new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The number is read from the view again at confirm time, so a
                                // refresh that finishes while the dialog is open dials the updated
                                // number.
                                String phone = tv_call_num.getText().toString();
                                if (!NullUtil.isStringEmpty(phone)) {
                                    Intent intent = new Intent();
                                    // ACTION_DIAL opens the dialer with the number filled in; the
                                    // user still places the call.
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        }
                    }).setPositiveButton("呼叫").setNegativeButton("取消").show();
                }
                break;


            case R.id.rl_change_pwd:
                startActivity(new Intent(mActivity, ChangePasswordActivity.class));
                break;


            case R.id.rl_update://版本更新
                getUpdate();
                break;

            case R.id.rl_about://关于我们
                Intent intent_about = new Intent(mActivity, AboutActivity.class);
                startActivity(intent_about);
                break;
            case R.id.sdv_head:
                // The preview opens only after a profile has loaded with a non-empty avatar path,
                // and the viewer gets a one-element list starting at position 0.
                if (modelMy != null && !NullUtil.isStringEmpty(modelMy.getHead_img())) {
                    //显示图片
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(ApiHttpClient.IMG_URL + modelMy.getHead_img());
                    Intent i = new Intent(mActivity, PhotoViewPagerAcitivity.class);
                    i.putExtra("img_list", imgList);
                    i.putExtra("position", 0);
                    i.putExtra("isShowDelete", true);
                    startActivity(i);
                }
                break;
        }
    }

    private void logout() {
        showDialog(smallDialog);
        HashMap<String, String> map = new HashMap<>();
        // login_type is read with a null default before the request, because a successful logout
        // wipes these preferences.
        map.put("login_type", PreferenceUtils.getPrefString(BaseApplication.getContext(), "login_type", null));

        MyOkHttp.get().post(ApiHttpClient.LOGIN_OUT, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "退出登录成功"));
                    //清除数据
                    UserSql.getInstance().clear();
                    BaseApplication.setUser(null);
                    PreferenceUtils.clearPreference(mActivity, PreferenceManager.getDefaultSharedPreferences(mActivity));
                    ApiHttpClient.setTokenInfo(null, null);
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("logout", "logout");
                    startActivity(intent);
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "退出登录失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                SmartToast.showInfo("网络异常，请检查网络设置");// 联网失败
            }
        });
    }

    Updateprester updateprester;

    /**
     * 校验版本更新
     */
    private void getUpdate() {
        HashMap<String, String> params = new HashMap<>();
        // Sends "v" plus the installed version name; for example, version name 2.1.0 becomes
        // v2.1.0.
        params.put("version", "v" + AppUpdate.getVersionName(mActivity));
        params.put("type", "1");
        params.put("app_type", "8");
        updateprester.getUpdate(params);
    }

    @Override
    public void onUpdate(int type, final ModelVersion info, String error_msg) {
        // Type 1 with a ModelVersion offers an upgrade; type 1 with null info shows nothing; any
        // other type shows the presenter's error message as a toast.
        if (type == 1) {
            if (info != null) {
                new CommomDialog(mActivity, R.style.my_dialog_DimEnabled, "检测到最新版本", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //点击确定 立即更新
                            String download_src = info.getPath();
                            Intent in = new Intent();
                            // The file name is built from the server version; for example, version
                            // 2.2 gives v2.2.apk, and the server path is passed as the download
                            // source.
                            in.putExtra("file_name", "v" + info.getVersion() + ".apk");
                            in.putExtra("download_src", download_src);
                            in.setClass(mActivity, DownLoadDialogActivity.class);
                            startActivity(in);
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("立即升级").setNegativeButton("暂不升级").show();

            }
        } else {
            SmartToast.showInfo(error_msg);
        }
    }
}
