/*
 * Builds a two-button dialog from dialog_commom with the given text. Both buttons go through one
 * onClick, which tells the listener which one was pressed. The chained setters change the button
 * labels after construction.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrelix.huioldservice.R;

/**
 * Confirmation dialog. Cancel dismisses it and reports false; confirm reports true and leaves
 * dismissing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final OnCloseListener listener;
    private final TextView tvCancel;
    private final TextView tvConfirm;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The layout must be set before the findViewById calls below, which return null otherwise.
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Returns this so calls chain, e.g. setPositiveButton("a").setNegativeButton("b").
     */
    public CommomDialog setPositiveButton(String name) {
        tvConfirm.setText(name);
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        tvCancel.setText(name);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener, so any view other than tvCancel here is
        // tvConfirm.
        if (v == tvCancel) {
            // Dismissed before the listener runs, so on cancel the listener sees a closed dialog.
            dismiss();
            listener.onClick(this, false);
        } else {
            listener.onClick(this, true);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
