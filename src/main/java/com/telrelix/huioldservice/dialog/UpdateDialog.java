/*
 * Wraps CommomDialog around a version notice, putting the new version number and the message into
 * the body text. The listener gets only a string code, not the dialog, so it must keep its own
 * reference to dismiss the dialog after 立即更新.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelVersion;

/**
 * New version notice: 立即更新 reports "1", 暂不更新 reports "0"; type 1 (forced) has no 暂不更新.
 */
public class UpdateDialog extends CommomDialog {

    public UpdateDialog(Context context, int type, String msg, ModelVersion info, final OnCustomDialogListener listener) {
        super(context, R.style.my_dialog_DimEnabled, "发现新版本 v" + info.getVersion() + "\n\n" + msg, new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                listener.back(confirm ? "1" : "0");
            }
        });
        setPositiveButton("立即更新");
        setNegativeButton("暂不更新");
        if (type == 1) {
            // Same view as CommomDialog's tvCancel. With it gone, 立即更新 is the only way out, since
            // setCancelable(false) blocks back press.
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }
        setCancelable(false);
    }

    public interface OnCustomDialogListener {
        void back(String type);
    }
}
