/*
 * Binds a ModelOldRelationShip to a row: the avatar through Fresco, the nickname, the relation
 * text from getCall, and the username in the phone field, drawn underlined.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelOldRelationShip;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OldGuanlianAdapter extends CommonAdapter<ModelOldRelationShip> {

    public OldGuanlianAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModelOldRelationShip item, final int position) {
        FrescoUtils.getInstance().setImageUri(holder.getView(R.id.sdv_head), StringUtils.getImgUrl(item.getAvatars()));
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickname());
        ((TextView) holder.getView(R.id.tv_tag)).setText(item.getCall());
        ((TextView) holder.getView(R.id.tv_phone)).setText(item.getUsername());
        ((TextView) holder.getView(R.id.tv_phone)).getPaint().setFlags(
                ((TextView) holder.getView(R.id.tv_phone)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }
}
