package com.telrelix.huioldservice.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * A cropped image cell of NineGridLayout, which gives it a square size.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
