/*
 * Base for screens. onCreate applies the window flags chosen by subclasses, sets the layout,
 * creates a shared loading dialog and then calls the subclass hooks in a fixed order.
 * switchFragmentNoBack keeps the visible fragment in currentFragment. The dialog helpers skip a
 * show on a dialog already showing or on a closing activity.
 */
package com.telrelix.huioldservice.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.dialog.SmallDialog;

/**
 * onCreate runs: window flags, setContentView(getLayoutId()), then initIntentData, initView,
 * initFragment, initListener and initData.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected SmallDialog smallDialog;
    protected TextView titleName;
    protected ImageView iv_right;
    protected TextView tv_right;
    protected BaseFragment currentFragment;
    /** Set before super.onCreate: hides the status bar. */
    protected boolean isFullScreen;
    /** Set before super.onCreate: content is drawn under a translucent status bar. */
    protected boolean isStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // mContext and smallDialog are set before the hooks below, so every hook can use them.
        mContext = this;
        smallDialog = new SmallDialog(this);
        // Intent data is read first, so initView and the later hooks can rely on it.
        initIntentData();
        initView();
        initFragment();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initIntentData();

    protected abstract void initFragment();

    /**
     * Returns 0 unless overridden. A subclass that calls switchFragmentNoBack must return its
     * container view id, because the first add of each fragment uses it.
     */
    protected int getFragmentCotainerId() {
        return 0;
    }

    /**
     * Binds the title bar of include_title; lin_left finishes the activity.
     */
    protected void findTitleViews() {
        titleName = findViewById(R.id.title_name);
        iv_right = findViewById(R.id.iv_right);
        tv_right = findViewById(R.id.tv_right);
        View back = findViewById(R.id.lin_left);
        // The null check lets layouts without include_title's back area call this without a
        // NullPointerException.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows f in the fragment container and hides the current one, without a back-stack entry.
     */
    protected void switchFragmentNoBack(BaseFragment f) {
        // Passing the fragment already shown does nothing, so repeated taps on the same tab build
        // no transaction.
        if (f == currentFragment) {
            return;
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            t.hide(currentFragment);
        }
        // A fragment added before is only shown again, so its view and state are kept; each
        // fragment is added at most once.
        if (f.isAdded()) {
            t.show(f);
        } else {
            t.add(getFragmentCotainerId(), f);
        }
        t.commit();
        // Set right after commit, which runs later, so the next switch hides this fragment even if
        // the transaction has not run yet.
        currentFragment = f;
    }

    protected void showDialog(Dialog d) {
        // isFinishing() keeps the dialog from showing on an activity that is closing and whose
        // window is going away.
        if (d != null && !d.isShowing() && !isFinishing()) {
            d.show();
        }
    }

    protected void hideDialog(Dialog d) {
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
