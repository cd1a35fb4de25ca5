/*
 * Single shared helper for loading a URL into an ImageView with Glide.
 */
package com.telrelix.huioldservice.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int placeholderRes) {
        // The placeholder shows while the image loads. The request is tied to the lifecycle of the
        // given context.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes)).into(imageView);
    }
}
