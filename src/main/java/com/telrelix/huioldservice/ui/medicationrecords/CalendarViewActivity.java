/*
 * Date picker screen that returns the chosen day to its caller. The incoming "time" extra decides
 * which day is shown first. The first change of date sends that day back and closes, so each visit
 * yields at most one date.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.content.Intent;
import android.widget.DatePicker;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description : 选择日期. Extra "time" (yyyy-MM-dd) presets the calendar; picking a day returns
 * RESULT_OK with "time" in the same format.
 */
public class CalendarViewActivity extends BaseActivity {
    private DatePicker mDatePicker;
    private String time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_view;
    }

    @Override
    protected void initIntentData() {
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("选择日期");
        mDatePicker = findViewById(R.id.date_picker);
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initListener() {
        // Needs initIntentData to have run first. A missing or unparsable time makes dateToStamp
        // return 0, and the calendar keeps today.
        Calendar c = Calendar.getInstance();
        long stamp = StringUtils.dateToStamp(time);
        if (stamp != 0) {
            c.setTimeInMillis(stamp);
        }
        mDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Intent data = new Intent();
                // DatePicker months start at 0, hence the +1. Month 0 and day 5 are written "01"
                // and "05".
                data.putExtra("time", String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
