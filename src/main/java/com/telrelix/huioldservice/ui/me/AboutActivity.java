/*
 * Shows the About screen: it sets the title and writes the app's version name, read through
 * AppUpdate, into tv_version, prefixed "版本号 v". An unreadable package gives just the prefix.
 */
package com.telrelix.huioldservice.ui.me;

import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.utils.AppUpdate;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本号 v" + AppUpdate.getVersionName(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initFragment() {
    }
}
