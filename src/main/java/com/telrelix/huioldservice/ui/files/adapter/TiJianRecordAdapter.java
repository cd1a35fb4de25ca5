/*
 * Fills a health checkup record row from ModelOldDetail: a title chosen by type, the check time,
 * blood pressure, blood sugar, blood oxygen, heart rate and the time the record was added. A value
 * of "0" is treated as not measured and shown as --, and other values get their unit appended.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.utils.StringUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TiJianRecordAdapter extends CommonAdapter<ModelOldDetail> {

    public TiJianRecordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModelOldDetail item, int position) {
        // Types 1, 2 and 3 map to the three titles; any other type leaves tv_title with the text
        // it already has.
        if (item.getType().equals("1")){
            ((TextView)holder.getView(R.id.tv_title)).setText("常规体检");
        }else if (item.getType().equals("2")){
            ((TextView)holder.getView(R.id.tv_title)).setText("智能硬件体检");
        }else if (item.getType().equals("3")){
            ((TextView)holder.getView(R.id.tv_title)).setText("合作医院体检");
        }

        ((TextView) holder.getView(R.id.tv_time)).setText(StringUtils.getDateToString(item.getChecktime(),"2"));
        // Pressure shows -- if either value is "0". Otherwise max and min are joined with a slash,
        // so 120 and 80 show as 120/80mmhg.
        if ("0".equals(item.getBp_max())||"0".equals(item.getBp_min())){
            ((TextView) holder.getView(R.id.tv_xueya)).setText("--");
        }else {
            ((TextView) holder.getView(R.id.tv_xueya)).setText(item.getBp_max() + "/" + item.getBp_min()+"mmhg");
        }
        if ("0".equals(item.getGlu())){
            ((TextView) holder.getView(R.id.tv_xuetang)).setText( "--");
        }else {
            ((TextView) holder.getView(R.id.tv_xuetang)).setText(item.getGlu()+"mmol/L");
        }
        if ("0".equals(item.getSao2())){
            ((TextView) holder.getView(R.id.tv_xueyang)).setText("--");
        }else {
            ((TextView) holder.getView(R.id.tv_xueyang)).setText(item.getSao2()+"%");
        }
        if ("0".equals(item.getHr())){
            ((TextView) holder.getView(R.id.tv_xinlv)).setText("--");
        }else {
            ((TextView)holder.getView(R.id.tv_xinlv)).setText(item.getHr()+"次/分");
        }

        ((TextView)holder.getView(R.id.tv_addtime)).setText("添加时间 "+StringUtils.getDateToString(item.getAddtime(),"1"));

    }
}
