/*
 * Binds one ModelHuodong to an activity list row, showing the publisher name, the formatted add
 * time, the cover image and a status badge. Status 1 shows the pending label on orange, status 2
 * shows the in-progress label on green, and any other value, including null, shows the ended label
 * on red.
 */
package com.telrelix.huioldservice.ui.huodong;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelHuodong;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HuodongAdapter extends CommonAdapter<ModelHuodong> {

    public HuodongAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModelHuodong item, int position) {
        // When the username is empty the text is cleared, so a recycled row does not keep an
        // earlier publisher.
        if (!NullUtil.isStringEmpty(item.getUsername())) {
            ((TextView) holder.getView(R.id.tv_people)).setText("发布人：" + item.getUsername());
        } else {
            ((TextView) holder.getView(R.id.tv_people)).setText("");
        }
        ((TextView) holder.getView(R.id.tv_time)).setText("" + StringUtils.getDateToString(item.getAddtime(), "6"));
        // top_img is appended directly to IMG_URL to form the cover address.
        FrescoUtils.getInstance().setImageUri(holder.getView(R.id.sdv_bg),ApiHttpClient.IMG_URL+item.getTop_img());

        // The status is compared as text, so both a number and a string value match.
        if ("1".equals("" + item.getStatus())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("待开始");
            holder.getView(R.id.tv_status).setBackground( mContext.getResources().getDrawable(R.drawable.shape_huodong_orange5));
        } else if ("2".equals("" + item.getStatus())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("进行中");
            holder.getView(R.id.tv_status).setBackground( mContext.getResources().getDrawable(R.drawable.shape_huodong_green5));
        } else {
            ((TextView) holder.getView(R.id.tv_status)).setText("已结束");
            holder.getView(R.id.tv_status).setBackground( mContext.getResources().getDrawable(R.drawable.shape_huodong_red5));
        }
    }

}
