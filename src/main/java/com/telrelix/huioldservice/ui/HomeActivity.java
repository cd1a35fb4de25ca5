/*
 * Main screen with two bottom tabs, home and my, that swap fragments inside fl_container, plus
 * three controls that all lead to OldPeopleReleaseWarmActivity. On start it initialises JPush and
 * saves the registration id to preferences, builds both fragments, shows the home tab and, on
 * KitKat and later, calls NotificationUtil.OpenNotificationSetting. Each tab click both restyles
 * the bar through setButtomUI and switches the fragment, so the checked button and the visible
 * page stay in step. The back key goes to DoubleClickExitHelper instead of closing the activity at
 * once.
 */
package com.telrelix.huioldservice.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.ui.files.OldPeopleReleaseWarmActivity;
import com.telrelix.huioldservice.ui.fragment.FragmentHome;
import com.telrelix.huioldservice.ui.fragment.FragmentMy;
import com.telrelix.huioldservice.utils.DoubleClickExitHelper;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.notifacation.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * home
 */

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public static final int ACT_REREASH = 111;
    private DoubleClickExitHelper mDoubleClickExit;

    private FrameLayout fl_bottom_home, fl_bottom_my,  fl_container;

    // 底部按钮
    public RadioButton rb_bottom_home, rb_bottom_my;
    private RelativeLayout ry_notice;
    private ImageView iv_half;
    private Button btn_center;
    // 底部按钮
    private TextView  txt_my, txt_home;
    private BaseFragment fragmentHome;
    private BaseFragment fragmentMy;
    private List<String> types_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isStatusBar = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //开启极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(HomeActivity.this);
        String id = JPushInterface.getRegistrationID(HomeActivity.this);
        // The id is written under "reg_id" in the private "login" file; commit writes
        // synchronously, so the value is stored before initView goes on.
        SharedPreferences sharedPref = getSharedPreferences(
                "login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("reg_id",id);
        editor.commit();

        // Created here because onKeyDown hands every back press to it.
        mDoubleClickExit = new DoubleClickExitHelper(this);
        rb_bottom_home = findViewById(R.id.rb_bottom_home);
        rb_bottom_my = findViewById(R.id.rb_bottom_my);

        txt_home = findViewById(R.id.txt_home);
        txt_my = findViewById(R.id.txt_my);

        fl_bottom_home = findViewById(R.id.fl_bottom_home);
        fl_bottom_my = findViewById(R.id.fl_bottom_my);
        fl_container = findViewById(R.id.fl_container);
        ry_notice = findViewById(R.id.ry_notice);
        iv_half = findViewById(R.id.iv_half);
        btn_center =findViewById(R.id.btn_center);
    }

    @Override
    protected void initData() {

        // Expects initFragment to have run already; fragmentHome is only assigned there or lazily
        // in onClick, and is null otherwise.
        switchFragmentNoBack(fragmentHome);
        setButtomUI(rb_bottom_home);
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if ("jpush" .equals(from)) {
            }
        }
        initNotifacation();
    }

    private void initNotifacation() {
        // Below KitKat the notification-settings prompt is skipped entirely; the callback given
        // for after the prompt does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationUtil.OpenNotificationSetting(mContext, new NotificationUtil.OnNextLitener() {
                @Override
                public void onNext() {

                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent elsewhere still returns the
        // intent that first launched the activity.
        super.onNewIntent(intent);
        if (intent != null) {
            String from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void initListener() {

        fl_bottom_home.setOnClickListener(this);
        fl_bottom_my.setOnClickListener(this);
        ry_notice.setOnClickListener(this);
        iv_half.setOnClickListener(this);
        btn_center.setOnClickListener(this);

    }

    @Override
    protected void initIntentData() {
        String from = getIntent().getStringExtra("from");
        // Only a "from" of exactly "jpush" reaches the type lookup; null fails the first check.
        if (from != null && "jpush" .equals(from)) {
            String type = getIntent().getStringExtra("type");
            if (!StringUtils.isEmpty(type)) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush is paused and resumed in step with this activity's lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void initFragment() {
        fragmentHome = new FragmentHome();
        fragmentMy = new FragmentMy();
    }


    /**
     * rbs and tvs are paired by index: home with txt_home, my with txt_my.
     * Reordering one array without the other colours the wrong label. Views are matched by id, so
     * exactly the passed tab ends up checked and orange, and the other gray.
     */
    public void setButtomUI(RadioButton rb) {
        RadioButton[] rbs = {rb_bottom_home, rb_bottom_my};
        TextView[] tvs = {txt_home, txt_my};
        for (int i = 0; i < rbs.length; i++) {
            RadioButton rb_item = rbs[i];
            if (rb_item.getId() != rb.getId()) {
                rb_item.setChecked(false);
                tvs[i].setTextColor(getResources().getColor(R.color.gray_99));
            } else {
                rb_item.setChecked(true);
                tvs[i].setTextColor(getResources().getColor(R.color.orange_bg));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whether a back press is consumed comes from DoubleClickExitHelper's return value; other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three controls take the same path: they open the release screen only when a
            // non-empty institution_id is saved in preferences, and do nothing otherwise.
            case R.id.ry_notice:
            case R.id.btn_center:
            case R.id.iv_half:
                String institution_id = PreferenceUtils.getPrefString(this, "institution_id", "");
                if (!NullUtil.isStringEmpty(institution_id)) {
                    Intent it = new Intent(this, OldPeopleReleaseWarmActivity.class);
                    it.putExtra("institution_id", institution_id);
                    // type is put as an int 0, so the receiving screen must read it with an int
                    // getter to see it.
                    it.putExtra("type", 0);
                    startActivity(it);
                }
                break;
            case R.id.fl_bottom_home:
                setButtomUI(rb_bottom_home);
                // fragmentHome is normally set by initFragment; the null check only rebuilds it if
                // it is missing, so repeated clicks reuse one instance.
                if (fragmentHome == null) {
                    fragmentHome = new FragmentHome();
                }
                switchFragmentNoBack(fragmentHome);
                break;
            case R.id.fl_bottom_my:
                setButtomUI(rb_bottom_my);
                // Same lazy creation as the home tab, so one fragment instance is reused across
                // tab switches.
                if (fragmentMy == null) {
                    fragmentMy = new FragmentMy();
                }
                switchFragmentNoBack(fragmentMy);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected int getFragmentCotainerId() {
        // Tells the base class which view hosts the tab fragments.
        return R.id.fl_container;
    }


}
