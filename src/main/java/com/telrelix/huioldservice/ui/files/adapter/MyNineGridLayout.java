/*
 * Specializes NineGridLayout so that each cell is loaded with Glide. A tapped cell is reported to
 * the OnClickNineGridImageListener that the binding adapter sets.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.telrelix.huioldservice.widget.NineGridLayout;
import com.telrelix.huioldservice.widget.RatioImageView;

import java.util.List;

public class MyNineGridLayout extends NineGridLayout {


    public MyNineGridLayout(Context context) {
        super(context);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url, int parentWidth) {

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // The windowbackground color resource is passed to GlideUtils as the default for the cell.
        GlideUtils.getInstance().glideLoad(mContext, url, imageView, R.color.windowbackground);
    }

    @Override
    protected void onClickImage(int position, String url, List<String> urlList) {
        // Taps are dropped until setListener has been called.
        if (listener != null) {
            listener.onClickImage(position, url, urlList);
        }

    }

    public void setListener(OnClickNineGridImageListener listener) {
        this.listener = listener;
    }

    private OnClickNineGridImageListener listener;

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnClickNineGridImageListener {
        void onClickImage(int position, String url, List<String> urlList);
    }
}
