/*
 * Binds each ModelOldDrug record to one list row. The row shows the start and end time, a coloured
 * status label, the medication time, the drug text, the add time and the name of the person who
 * added it.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelOldDrug;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The layoutId passed to the constructor must contain every view id used in convert, because each
 * view is looked up and cast to TextView there.
 */
public class YongYaoAdapter extends CommonAdapter<ModelOldDrug> {


    public YongYaoAdapter(Context context, int layoutId, List<ModelOldDrug> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ModelOldDrug item, int position) {
        ((TextView) viewHolder.getView(R.id.tv_start_end_time)).setText(item.getTime());
        // Only status "1", "2" and "3" set a label and colour. Any other value, including null
        // (the literal comes first in equals), skips all three branches and leaves tv_status
        // unchanged.
        if ("1".equals(item.getStatus())) {
            ((TextView) viewHolder.getView(R.id.tv_status)).setText("进行中");
            ((TextView) viewHolder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
        } else if ("2".equals(item.getStatus())) {
            ((TextView) viewHolder.getView(R.id.tv_status)).setText("待开始");
            ((TextView) viewHolder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.orange_bg));
        } else if ("3".equals(item.getStatus())) {
            ((TextView) viewHolder.getView(R.id.tv_status)).setText("已结束");
            ((TextView) viewHolder.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red_bg));
        }

        ((TextView) viewHolder.getView(R.id.tv_yongyao_time)).setText(item.getEatime());

        ((TextView) viewHolder.getView(R.id.tv_content)).setText(item.getDrug());

        ((TextView) viewHolder.getView(R.id.tv_addtime)).setText("添加时间  "+item.getAddtime());

        ((TextView) viewHolder.getView(R.id.tv_addtime_people)).setText("添加人："+item.getUser_name());

    }
}
