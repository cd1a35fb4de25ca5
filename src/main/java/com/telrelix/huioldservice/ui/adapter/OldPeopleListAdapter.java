package com.telrelix.huioldservice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Elder rows grouped by sort letter: the first row of each letter shows the letter as a header.
 * Rows without a sort letter (search results) show no header.
 */
public class OldPeopleListAdapter extends CommonAdapter<GroupMemberBean> {

    public OldPeopleListAdapter(Context context, int layoutId, List<GroupMemberBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The first row whose sort letter is the given char, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(ViewHolder holder, GroupMemberBean item, int position) {
        String letter = item.getSortLetters();
        TextView tvLetter = holder.getView(R.id.tv_letter);
        tvLetter.setText(letter);
        tvLetter.setVisibility(letter != null && getPositionForSection(letter.charAt(0)) == position ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.tv_phone)).setText(item.getPhone());
        ((TextView) holder.getView(R.id.tv_age)).setText(("1".equals(item.getSex()) ? "男" : "女") + "  " + item.getBirthday() + "岁");
        FrescoUtils.getInstance().setImageUri(holder.getView(R.id.sdv_head), StringUtils.getImgUrl(item.getPhoto()));
    }
}
