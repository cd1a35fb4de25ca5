package com.telrelix.huioldservice.utils.fresco;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.utils.NullUtil;

public class FrescoUtils {
    private static final FrescoUtils instance = new FrescoUtils();

    public static FrescoUtils getInstance() {
        return instance;
    }

    /**
     * Loads uri into the view; null or "" clears it back to the placeholder.
     */
    public void setImageUri(SimpleDraweeView view, String uri) {
        view.setImageURI(NullUtil.isStringEmpty(uri) ? null : Uri.parse(uri));
    }
}
