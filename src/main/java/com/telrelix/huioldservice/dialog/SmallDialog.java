/*
 * Loading dialog on R.style.dialog, built from dialog_small; setTipTextView replaces the tip text
 * before or while it shows.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;

/**
 * Loading indicator with a tip, "加载中..." unless set otherwise.
 */
public class SmallDialog extends Dialog {
    private final TextView tvTip;

    public SmallDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_small);
        // Outside touches do not close it, but back press still can, since cancelable keeps
        // Dialog's default.
        setCanceledOnTouchOutside(false);
        tvTip = findViewById(R.id.tv_tip);
    }

    public void setTipTextView(String tip) {
        tvTip.setText(tip);
    }
}
