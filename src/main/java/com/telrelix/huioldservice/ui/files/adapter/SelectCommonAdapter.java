/*
 * Shows each ModelSelectCommon as one row holding only its name, using a single fixed item layout.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Single-choice option rows. The row id is the position: SelectCommonActivity indexes its list by it.
 */
public class SelectCommonAdapter extends CommonAdapter<ModelSelectCommon> {

    public SelectCommonAdapter(Context context, List<ModelSelectCommon> datas, int type) {
        super(context, R.layout.activity_select_common_item, datas);
    }

    @Override
    public long getItemId(int position) {
        // The id passed to item-click listeners equals the position, so the third row reports id
        // 2.
        return position;
    }

    /**
     * Only the name is drawn; any other field of the item is not shown.
     */
    @Override
    protected void convert(ViewHolder holder, ModelSelectCommon item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
    }
}
