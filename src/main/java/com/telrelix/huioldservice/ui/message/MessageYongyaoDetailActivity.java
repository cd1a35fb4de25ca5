/*
 * Shows an inflated header above a list of five empty ModelMessage rows drawn by
 * MeassgeDetailAdapter, and opens YongyaoRecordDetailActivity when a row is tapped. No data is
 * fetched: requestData only dismisses the loading dialog.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseListActivity;
import com.telrelix.huioldservice.model.ModelMessage;
import com.telrelix.huioldservice.ui.medicationrecords.YongyaoRecordDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageYongyaoDetailActivity extends BaseListActivity {
    View headerView;
    List<ModelMessage> mData = new ArrayList<>();// 用药列表
    MeassgeDetailAdapter mDetailAdapter;

    private TextView tv_title;
    private TextView tv_time;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText("用药详情");
        initHeaderView();

    }

    private void initHeaderView() {
        // With a null parent, the header root's layout parameters are not applied from any
        // container.
        headerView = LayoutInflater.from(MessageYongyaoDetailActivity.this).inflate(R.layout.activity_message_yongyao_detail_header, null);


        tv_title = headerView.findViewById(R.id.tv_title);
        tv_time = headerView.findViewById(R.id.tv_time);

        // The header is added before setAdapter, which ListView required on older platform
        // versions, and it shifts each row's list position by one.
        mListview.addHeaderView(headerView);
        // Five empty entries give the adapter five rows, and MeassgeDetailAdapter never reads
        // their contents.
        for (int i = 0; i < 5; i++) {
            mData.add(new ModelMessage());

        }
        mDetailAdapter = new MeassgeDetailAdapter(MessageYongyaoDetailActivity.this, R.layout.activity_message_yongyao_detail_item, mData);
        mListview.setAdapter(mDetailAdapter);
    }

    @Override
    protected void requestData() {
        // Nothing is requested, so this only closes the dialog that the base class may have shown.
        hideDialog(smallDialog);
    }


    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView reports id -1 for a header view, so taps on the header are ignored.
        if ((int) id == -1) {
            return;
        }

        startActivity(new Intent(MessageYongyaoDetailActivity.this, YongyaoRecordDetailActivity.class));
    }
}
