/*
 * Checks the username and password, then posts them to the login endpoint, adding the stored push
 * registration id when one exists. On success it saves the user locally, sets it as the app's
 * user, gives its token to the HTTP client, stores the login type and opens Home. A failed reply,
 * or one that cannot be parsed into a user, shows a message and leaves the screen open.
 */
package com.telrelix.huioldservice.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelUser;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Logs in, stores the user and its token, then opens Home in a fresh task (so a Home left behind
 * by logout is replaced). Back leaves the app.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_username;
    private EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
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
        String username = et_username.getText().toString().trim();
        // The password is not trimmed, unlike the username, so spaces count as part of it.
        String password = et_password.getText().toString();
        // Empty fields stop here, before the dialog opens or any request is sent.
        if (NullUtil.isStringEmpty(username)) {
            SmartToast.showInfo("请输入账号");
            return;
        }
        if (NullUtil.isStringEmpty(password)) {
            SmartToast.showInfo("请输入密码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        String reg_id = getSharedPreferences("login", MODE_PRIVATE).getString("reg_id", "");
        // The key is left out when no id is stored, so the server never receives an empty
        // "reg_id".
        if (!NullUtil.isStringEmpty(reg_id)) {
            map.put("reg_id", reg_id);
        }
        showDialog(smallDialog);
        MyOkHttp.get().post(ApiHttpClient.LOGIN, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // user stays null when the reply reports failure or cannot be parsed, and both
                // cases go to the message below.
                ModelUser user = JsonUtil.getInstance().isSuccess(response)
                        ? JsonUtil.getInstance().parseJsonFromResponse(response, ModelUser.class) : null;
                if (user == null) {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "登录失败"));
                    return;
                }
                // The user, token and login type are stored before Home starts, so Home finds them
                // already set.
                UserSql.getInstance().save(user);
                BaseApplication.setUser(user);
                ApiHttpClient.setToken(user.getToken());
                PreferenceUtils.setPrefString(mContext, "login_type", user.getLogin_type());
                Intent intent = new Intent(mContext, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, this login
                // screen included, before Home starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the activities below it in the task.
        finishAffinity();
    }
}
