/*
 * Binds ModelSelectCommon items to rows that show only the name; the checked state is not used
 * here.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TiJianTagAdapter extends CommonAdapter<ModelSelectCommon> {

    public TiJianTagAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModelSelectCommon item, final int position) {
        ((TextView)holder.getView(R.id.tv_name)).setText(item.getName());

    }
}
