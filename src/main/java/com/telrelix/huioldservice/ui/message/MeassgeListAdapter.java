/*
 * Binds ModelMessage items into list rows, filling title, add time and content and hiding the red
 * marker, but only when the adapter was built with type 1.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelMessage;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MeassgeListAdapter extends CommonAdapter<ModelMessage> {

    /**
     * The default of 1 is always overwritten by the constructor argument.
     */
    private int type = 1;

    public MeassgeListAdapter(Context context, int layoutId, List datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ModelMessage item, int position) {
        // For any other type, convert sets nothing, so each row keeps whatever its views already
        // hold.
        if (type == 1) {
            TextView tv_title = viewHolder.getView(R.id.tv_title);
            tv_title.setText(item.getTitle());
            TextView tv_time = viewHolder.getView(R.id.tv_time);
            TextView tv_red = viewHolder.getView(R.id.tv_red);
            // GONE removes the marker from the row layout entirely.
            tv_red.setVisibility(View.GONE);
            tv_time.setText(item.getAddtime());

            TextView tv_content = viewHolder.getView(R.id.tv_content);
            tv_content.setText(item.getContent());
        }

    }
}
