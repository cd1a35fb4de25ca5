/*
 * Binds ModelSelectCommon items to rows that show the name and a radio icon reflecting isChecked.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SelectBingshiAdapter extends CommonAdapter<ModelSelectCommon> {

    public SelectBingshiAdapter(Context context, int layoutId, List<ModelSelectCommon> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ModelSelectCommon item, final int position) {

        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
        // Each bind sets one of the two icons, so a reused row never keeps the icon of the item it
        // showed before.
        if (item.isChecked()) {
            holder.getView(R.id.iv_select).setBackgroundResource(R.mipmap.ic_radio_selected);
        } else {
            holder.getView(R.id.iv_select).setBackgroundResource(R.mipmap.ic_radio_unselected);
        }

    }
}
