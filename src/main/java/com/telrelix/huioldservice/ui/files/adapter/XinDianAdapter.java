/*
 * Shows one image per ModelOldDetail in a list row, loaded through GlideUtils.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class XinDianAdapter extends CommonAdapter<ModelOldDetail> {


    public XinDianAdapter(Context context, int layoutId, List<ModelOldDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModelOldDetail item, int position) {

        // The full URL is ApiHttpClient.IMG_URL followed by the item's image path;
        // ic_default_rectange is passed to GlideUtils as the default image.
        GlideUtils.getInstance().glideLoad(mContext, ApiHttpClient.IMG_URL + item.getImg(), holder.getView(R.id.iv_xindian), R.mipmap.ic_default_rectange);

    }
}
