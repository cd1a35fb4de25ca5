/*
 * Binds each medication record to a list row and passes taps on the row's action button to an
 * OnClickOverListener. A record with a state label shows that label and hides the button. The
 * label gets one colour when it equals "已完成" and another otherwise. A record with no label shows
 * the button instead.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.model.ModelMedicineRecord;
import com.telrelix.huioldservice.utils.NullUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class YongyaoRecordAdapter extends CommonAdapter<ModelMedicineRecord> {
    OnClickOverListener listener;

    public YongyaoRecordAdapter(Context context, int layoutId, List<ModelMedicineRecord> datas, OnClickOverListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, ModelMedicineRecord item, int position) {
        ((TextView) holder.getView(R.id.tv_addtime)).setText("" + item.getAddtime());
        if (!NullUtil.isStringEmpty(item.getState_cn())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("" + item.getState_cn());
            holder.getView(R.id.tv_btn).setVisibility(View.GONE);
            if (item.getState_cn().equals("已完成")) {
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor("#05A201"));
            } else {
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor("#FF3D01"));

            }

        } else {
            ((TextView) holder.getView(R.id.tv_status)).setText("");
            // Rows are reused, so the button's visibility and click listener are set again on
            // every bind. This keeps them tied to the current item and position.
            holder.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOver(item, position);
                    }

                }
            });
        }
        ((TextView) holder.getView(R.id.tv_yongyao_time)).setText(item.getEatime());
        ((TextView) holder.getView(R.id.tv_old_info)).setText(item.getP_name() + "  " + item.getP_phone());
        ((TextView) holder.getView(R.id.tv_yaowu_content)).setText("" + item.getDrug());

    }

    /**
     * The hosting screen implements this to act when the button on a row with no state label is
     * tapped; position is that row's index in the adapter's data.
     */
    public interface OnClickOverListener {
        void onClickOver(ModelMedicineRecord item, int position);
    }
}
