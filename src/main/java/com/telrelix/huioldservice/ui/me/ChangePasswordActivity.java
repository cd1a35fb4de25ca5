/*
 * Lets a logged-in user change their password. onClick checks the three fields in order, stopping
 * at the first problem with a toast. It then posts old_password and new_password to
 * CHANGE_PASSWORD while a small dialog is shown. The screen closes only when the server reports
 * success; on any other reply it stays open so the user can try again.
 */
package com.telrelix.huioldservice.ui.me;

import android.view.View;
import android.widget.EditText;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Old password, new password and its repeat; the server checks the old one.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_repeat_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("修改密码");
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_repeat_password = findViewById(R.id.et_repeat_password);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initFragment() {
    }

    @Override
    public void onClick(View v) {
        // Text is taken as typed, without trimming, so a password made only of spaces passes the
        // empty checks.
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        if (NullUtil.isStringEmpty(oldPassword)) {
            SmartToast.showInfo("请输入原密码");
            return;
        }
        if (NullUtil.isStringEmpty(newPassword)) {
            SmartToast.showInfo("请输入新密码");
            return;
        }
        // Only the new password is compared with its repeat. An old password equal to the new one
        // is not rejected here and is left for the server to judge.
        if (!newPassword.equals(et_repeat_password.getText().toString())) {
            SmartToast.showInfo("两次输入的新密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("old_password", oldPassword);
        map.put("new_password", newPassword);
        // The dialog is hidden in both callbacks, so every request that gets an answer or a
        // network failure clears it.
        showDialog(smallDialog);
        MyOkHttp.get().post(ApiHttpClient.CHANGE_PASSWORD, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // Success means the envelope status is 1. The server's msg is shown if it has one,
                // otherwise the fixed text for that outcome.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "修改成功"));
                    finish();
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "修改失败"));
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
