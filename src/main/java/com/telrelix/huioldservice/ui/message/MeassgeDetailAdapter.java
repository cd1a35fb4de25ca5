/*
 * Adapter that fills the tv_info, tv_time and tv_num views of each ModelMessage row.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelMessage;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MeassgeDetailAdapter extends CommonAdapter<ModelMessage> {

    public MeassgeDetailAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ModelMessage item, int position) {
        TextView tv_info = viewHolder.getView(R.id.tv_info);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_num = viewHolder.getView(R.id.tv_num);
        tv_info.setText("老人名字"+" 加电话");
        tv_time.setText("6-06 8:00");
        tv_num.setText("10种");
    }
}
