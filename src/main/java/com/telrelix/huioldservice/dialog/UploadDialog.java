/*
 * Loading dialog whose tip shows upload progress, e.g. setProgress(40) shows "上传中 40%".
 */
package com.telrelix.huioldservice.dialog;

import android.content.Context;

public class UploadDialog extends SmallDialog {

    public UploadDialog(Context context) {
        super(context);
    }

    public void setProgress(int percent) {
        setTipTextView("上传中 " + percent + "%");
    }
}
