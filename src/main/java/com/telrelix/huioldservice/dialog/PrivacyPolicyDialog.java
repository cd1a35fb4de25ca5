/*
 * Reuses CommomDialog with a fixed privacy text and relabelled buttons, and maps its boolean
 * result to a string code. Confirm leaves the dialog open, so the listener gets the dialog to
 * dismiss it; cancel has already dismissed it.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Dialog;
import android.content.Context;

import com.telrelix.huioldservice.R;

/**
 * First-launch privacy policy: 同意 reports "2", 不同意 reports "1".
 */
public class PrivacyPolicyDialog extends CommomDialog {

    public PrivacyPolicyDialog(Context context, final OnCustomDialogListener listener) {
        super(context, R.style.my_dialog_DimEnabled, "隐私政策\n\n我们仅为提供养老服务收集您的账号、联系方式及您录入的老人信息，"
                + "不会向第三方出售或提供。使用前请阅读并同意本政策，您可在“我的”中退出登录。", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                listener.back(confirm ? "2" : "1", dialog);
            }
        });
        setPositiveButton("同意");
        setNegativeButton("不同意");
        // Back press and outside touch cannot close it, so one of the two buttons must be used.
        setCancelable(false);
    }

    public interface OnCustomDialogListener {
        void back(String msg, Dialog dialog);
    }
}
