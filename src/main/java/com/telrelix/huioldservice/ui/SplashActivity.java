/*
 * Launch screen that shows a privacy dialog on first run, asks the server about a newer version,
 * then forwards to login or home. After the dialog is accepted, or straight away on later runs,
 * getUpdate sends the request through Updateprester, which reports back to onUpdate. A success
 * with version data shows UpdateDialog, whose confirm path asks for storage permissions and starts
 * DownLoadDialogActivity, while its other path and any non-success status go on to goHome. A
 * successful download result starts a fresh check, and goHome waits 1.5 seconds before choosing
 * LoginActivity or HomeActivity by whether a logged-in user is stored.
 */
package com.telrelix.huioldservice.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.dialog.DownLoadDialogActivity;
import com.telrelix.huioldservice.dialog.PrivacyPolicyDialog;
import com.telrelix.huioldservice.dialog.UpdateDialog;
import com.telrelix.huioldservice.model.ModelVersion;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.AppUpdate;
import com.telrelix.huioldservice.utils.CacheUtils;
import com.telrelix.huioldservice.utils.ucrop.ImgCropUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

/**
 * splash
 */

public class SplashActivity extends BaseActivity implements Updateprester.UpdateListener {
    /**
     * Request code pairing the download screen with onActivityResult, which only reacts to
     * RESULT_OK under this code.
     */
    public static final int ACT_REQUEST_DOWNLOAD = 101;
    /**
     * Cache key whose missing value reads as true, so the privacy dialog shows on the first launch
     * and on every launch until it is accepted.
     */
    public static final String IS_FIRST_OPEN = "is_first_open";
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RxPermissions rxPermission;
    private Handler myHandler = new myHandler();
    Updateprester updateprester;
    UpdateDialog updateDialog;
    /**
     * Passed to UpdateDialog: 1 when the server marks the update as compulsory, otherwise 0.
     */
    int type;
    private boolean isPrivacy;
    String apkPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is in place while the base class's onCreate runs.
        isFullScreen = true;
        super.onCreate(savedInstanceState);
        // 被带到前台启动时直接结束
        int intentFlags = getIntent().getFlags();
        // Android sets this flag when an existing task is brought forward; finishing here keeps
        // the splash flow from running a second time on top of it.
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

    }

    @Override
    protected void initView() {
        isPrivacy = CacheUtils.getBoolean(this, IS_FIRST_OPEN, true);
    }
    @Override
    protected void initData() {
        updateprester = new Updateprester(this, this);
        UserSql.getInstance().hasLoginUser();
        if(isPrivacy){
             new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnCustomDialogListener() {
                @Override
                public void back(String msg, Dialog dialog) {
                    // Only "2" counts as acceptance: the update check starts and the flag is
                    // stored as false; any other reply closes the splash.
                    if (msg.equals("2")) {
                        getUpdate();
                        dialog.dismiss();
                        CacheUtils.putBoolean(SplashActivity.this, IS_FIRST_OPEN, false);
                    } else {
                        finish();
                    }

                }
            }).show();
        }else {
            getUpdate();
        }
    }

    private void getUpdate() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        // Sends the installed version name with a leading v, e.g. versionName "1.3.0" becomes
        // "v1.3.0".
        mHashMap.put("version", "v" + AppUpdate.getVersionName(this));
        mHashMap.put("type", "1");
        mHashMap.put("app_type", "8");
        updateprester.getUpdate(mHashMap);
        // Clears the worker_download folder on external storage each time a check is made.
        ImgCropUtil.deleteCacheFile(new File(Environment.getExternalStorageDirectory() + "/worker_download/"));

    }

    @Override
    public void onUpdate(int status, ModelVersion info, String msg) {
        // Only status 1 with version data shows the update dialog; any other status goes straight
        // on to goHome.
        if (status == 1) {
            // 下载的新版本文件路径
            if (info != null) {
                // Kept in a field because the permission callback below reads it later.
                apkPath = info.getPath();
                if (info.getCompel() == 1) {
                    type = 1;
                } else {
                    type = 0;
                }
                updateDialog = new UpdateDialog(this, type, info.getMsg(), info, new UpdateDialog.OnCustomDialogListener() {
                    @Override
                    public void back(String type) {
                        // "1" is the confirm reply; the dialog stays open while permissions are
                        // requested and closes only once both are granted, so a refusal leaves it
                        // on screen.
                        if (type.equals("1")) {// 确认更新
                            rxPermission = new RxPermissions(SplashActivity.this);
                            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent();
                                        // The saved file is named from the server version, e.g.
                                        // version "2.1" gives "2.1.apk".
                                        intent.putExtra("file_name", info.getVersion() + ".apk");
                                        intent.putExtra("download_src", apkPath);
                                        intent.setClass(SplashActivity.this, DownLoadDialogActivity.class);
                                        startActivityForResult(intent, ACT_REQUEST_DOWNLOAD);
                                        updateDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            updateDialog.dismiss();
                            goHome();
                        }
                    }
                });
                updateDialog.show();
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = updateDialog.getWindow()
                        .getAttributes(); // 获取对话框当前的参数值
                // Dialog width is 80% of the display width, e.g. 1080 px gives 864 px; the height
                // is left unchanged.
                p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                updateDialog.getWindow().setAttributes(p);

                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                         KeyEvent keyEvent) {
                        // Back is handled on key release with no repeat, and it ends the whole
                        // process rather than skipping the update; returning false leaves the
                        // event unconsumed.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (keyEvent.getRepeatCount() == 0) {
                                    dialogInterface.dismiss();
                                    System.exit(0);
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        } else {
            goHome();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    /**
     * 进入主界面或登陆界面
     */
    private void goHome() {
        // 如果没有登陆过
        if (UserSql.getInstance().hasLoginUser() == null) {
            // Both branches wait 1500 ms on a new Handler before leaving, so the splash stays
            // visible at least that long.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }

            }, 1500);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent mintent = getIntent();

                    Intent oIntent = new Intent(SplashActivity.this, HomeActivity.class);

                    // Any "from" extra is forwarded as the fixed value "jpush", which is the value
                    // HomeActivity checks for.
                    if (mintent != null && mintent.hasExtra("from")) {
                        oIntent.putExtra("from", "jpush");
                        // The presence of "type" decides whether url_type and j_id are copied;
                        // type itself is not forwarded.
                        if (mintent.hasExtra("type")) {
                            oIntent.putExtra("url_type", mintent.getStringExtra("url_type"));
                            oIntent.putExtra("j_id", mintent.getStringExtra("j_id"));
                        }

                    }
                    startActivity(oIntent);
                    finish();
                }


            }, 1500);
        }
    }

    /**
     * 判断是否是WIFI
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, and true only when the active one is
        // Wi-Fi.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful download the version check runs again, which shows the dialog again
        // if the server still returns status 1.
        if (resultCode == RESULT_OK && requestCode == ACT_REQUEST_DOWNLOAD) {
            getUpdate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initListener() {

    }

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 3 must carry the downloaded File in obj; it is opened through ACTION_VIEW
            // with the APK MIME type in a new task, and any other obj type throws
            // ClassCastException.
            if (msg.what == 3) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile((File) msg.obj),
                        "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    }

}
