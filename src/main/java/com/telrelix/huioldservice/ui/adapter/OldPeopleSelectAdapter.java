/*
 * Reuses the parent's row binding and adds one step: a selection mark shown or hidden on each row.
 */
package com.telrelix.huioldservice.ui.adapter;

import android.content.Context;
import android.view.View;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The A–Z elder rows plus a mark on the selected elder.
 */
public class OldPeopleSelectAdapter extends OldPeopleListAdapter {

    public OldPeopleSelectAdapter(Context context, int layoutId, List<GroupMemberBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupMemberBean item, int position) {
        // The parent binds the letter header, name, phone, age and photo first.
        super.convert(holder, item, position);
        // Set on every bind, both ways, because a recycled row view would otherwise keep the mark
        // of an earlier row.
        holder.getView(R.id.iv_select).setVisibility(item.isIs_selected() ? View.VISIBLE : View.GONE);
    }
}
