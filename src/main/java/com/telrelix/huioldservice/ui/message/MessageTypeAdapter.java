/*
 * Draws one category row: type 1 gets one fixed title and icon, any other type gets the other
 * pair, and every row shows the item's title as its content and the item's add time.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelMessageType;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MessageTypeAdapter extends CommonAdapter<ModelMessageType> {


    public MessageTypeAdapter(Context context, int layoutId, List<ModelMessageType> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder viewHolder, ModelMessageType item, int position) {
        if (item.getType() == 1) {
            TextView tv_title = viewHolder.getView(R.id.tv_title);
            tv_title.setText("系统公告");
            ImageView iv_message_type = viewHolder.getView(R.id.iv_message_type);
            iv_message_type.setBackgroundResource(R.mipmap.ic_notice);
        } else {
            TextView tv_title = viewHolder.getView(R.id.tv_title);
            tv_title.setText("用药提醒");
            ImageView iv_message_type = viewHolder.getView(R.id.iv_message_type);
            iv_message_type.setBackgroundResource(R.mipmap.ic_yongyaotixing);
        }
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        // Concatenating with an empty string turns a null title into the text null instead of
        // passing null to setText.
        tv_content.setText(""+item.getTitle());
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        tv_time.setText(item.getAddtime());

        TextView tv_red = viewHolder.getView(R.id.tv_red);
        // INVISIBLE hides the marker but keeps its space, so every row keeps the same layout.
        tv_red.setVisibility(View.INVISIBLE);
    }
}
