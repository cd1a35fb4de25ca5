/*
 * Lets the user pick a start date and an end date, then returns them to the calling activity in
 * the "start_time" and "end_time" result extras. Extras from the launching intent prefill both
 * fields. Tapping either row opens a date picker seeded from that field's current text. Confirm
 * checks that both dates are set and that the start is not after the end, then finishes with
 * RESULT_OK. The right title action finishes with both extras empty. The yyyy-MM-dd text in the
 * two TextViews is the only state shared between the picker and confirm.
 */
package com.telrelix.huioldservice.ui.files.tijianfile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeActivity extends BaseActivity {

    TextView mTvRight;
    TextView mTvStart;
    RelativeLayout mRyStart;
    TextView mTvEnd;
    RelativeLayout mRyEnd;
    TextView tv_confirm;
    /**
     * These defaults are overwritten by the intent extras in initIntentData; initView displays
     * whatever these fields hold when it runs.
     */
    private String start_time = "";
    private String end_time = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        findTitleViews();

        titleName.setText("选择时间");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("删除");
        mTvStart.setText(start_time);
        mTvEnd.setText(end_time);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // The "delete" action returns RESULT_OK with empty strings instead of cancelling, so the
        // caller receives it as a cleared date range.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("start_time", "");
                intent.putExtra("end_time", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The displayed text is validated rather than the fields, because the picker
                // writes its result straight into the TextViews.
                if (NullUtil.isStringEmpty(mTvStart.getText().toString())) {
                    SmartToast.showInfo("请选择开始时间");
                    return;
                }
                if (NullUtil.isStringEmpty(mTvEnd.getText().toString())) {
                    SmartToast.showInfo("请选择结束时间");
                    return;
                }
                long time1 = StringUtils.dateToStamp(mTvStart.getText().toString());
                long time2 = StringUtils.dateToStamp(mTvEnd.getText().toString());
                // Only a start strictly later than the end is rejected; the same date for both
                // gives a difference of 0 and is accepted as a one-day range.
                if (time1 - time2 > 0) {
                    SmartToast.showInfo("结束时间不能小于开始时间");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("start_time", mTvStart.getText().toString());
                intent.putExtra("end_time", mTvEnd.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initIntentData() {
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
    }


    /**
     * Picks the target field by view id; any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ry_start:
                selectTime(mTvStart);
                break;
            case R.id.ry_end:
                selectTime(mTvEnd);
                break;
        }
    }

    /**
     * One picker routine serves both rows; the callback captures the TextView that was passed in,
     * so a chosen date is written back only to the row that opened it.
     */
    private void selectTime(TextView textView) {

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    long time = date.getTime();
                    // This pattern matches the one used to parse the text below, so a date written
                    // here can be read back to seed the next picker.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String format = sdf.format(time);
                    textView.setText(format);
                }
            }
        })
                .setSubmitColor(getResources().getColor(R.color.orange_bg))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray_99))//取消按钮文字颜色
                .setTitleText("选择日期")//标题文字
                .setTitleColor(getResources().getColor(R.color.title_color))//标题文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .build();
        // The picker opens on the field's current date, or on today when the field is empty; if
        // parsing fails the exception is printed and the picker keeps its default date.
        String time = textView.getText().toString();
        if (NullUtil.isStringEmpty(time)) {
            pvTime.setDate(Calendar.getInstance());
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = formatter.parse(time);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                pvTime.setDate(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Shown only after setDate, so the picker opens on the date chosen above.
        pvTime.show();
    }
}
