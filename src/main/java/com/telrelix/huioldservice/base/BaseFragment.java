/*
 * Base for fragments. onAttach keeps the host activity and context and makes a loading dialog.
 * onCreateView then inflates the layout and hands the root view to the subclass hooks. The dialog
 * helpers match BaseActivity's, with an extra check that the fragment has a host.
 */
package com.telrelix.huioldservice.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrelix.huioldservice.dialog.SmallDialog;

/**
 * onCreateView inflates getLayoutId(), then runs initIntentData, initView, initListener and
 * initData.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected SmallDialog smallDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
        smallDialog = new SmallDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager; the root is returned below
        // instead.
        View root = inflater.inflate(getLayoutId(), container, false);
        initIntentData();
        initView(root);
        initListener();
        // savedInstanceState is null on a first creation and non-null when the fragment is being
        // restored.
        initData(savedInstanceState);
        return root;
    }

    public abstract int getLayoutId();

    public abstract void initView(View root);

    public abstract void initListener();

    public abstract void initIntentData();

    public abstract void initData(Bundle savedInstanceState);

    protected void showDialog(Dialog d) {
        // mActivity is null before onAttach, so a call that early is ignored.
        if (d != null && !d.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            d.show();
        }
    }

    protected void hideDialog(Dialog d) {
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
