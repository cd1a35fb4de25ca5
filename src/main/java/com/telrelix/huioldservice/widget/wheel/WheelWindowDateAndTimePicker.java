/*
 * Presents four wheels for year, month, day and hour, and reports the chosen values as labels with
 * a unit suffix, such as "3月". Field initializers read today's date from Calendar, the constructor
 * wires the wheels and their listeners, and initData builds the four label lists and moves each
 * wheel to today. Changing the year or the month recomputes the month length with calDays,
 * rebuilds the day list and its adapter, and clamps the stored day. Every listener keeps a select
 * label with its suffix and a current number without it. OK dismisses the popup and passes the
 * four labels to OnSelectedListener, and setYears can later replace the year list and the
 * selection.
 */
package com.telrelix.huioldservice.widget.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.widget.wheel.adapters.ArrayWheelAdapter2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelWindowDateAndTimePicker implements View.OnClickListener {
    /**
     * Exclusive upper bound for the years built by initYears, which always holds the current year.
     */
    final private static int YEAR = 2020;

    private PopupWindow popupWindow;
    private WheelView wheelview1;
    private WheelView wheelview2;
    private WheelView wheelview3;
    private WheelView wheelview4;
    private View popContentView;
    private Context context;
    private TextView tv_popup_cancel, tv_popup_ok, tv_select_name;    //取消，确定
    private String title;
    private WheelWindowDateAndTimePicker.OnSelectedListener onSelectedListener;
    /**
     * Each adapter is recreated whenever its list is rebuilt. The listeners read labels from these
     * adapters, so an adapter must be set before its wheel reports a change.
     */
    private ArrayWheelAdapter2 mYearAdapter, mMonthAdapter, mDaydapter, mHourdapter;
    /**
     * Plain numbers as text, e.g. "3" for March, used for calculation and indexing. The select
     * fields below hold the same values with their suffix, and those go to the callback.
     */
    private String currentYear = getYear();
    private String currentMonth = getMonth();
    private String currentDay = getDay();
    private String currentHour = getHour();
    private String selectYear = getYear() + "年";
    private String selectMonth = getMonth() + "月";
    private String selectDay = getDay() + "日";
    private String selectHour = getHour() + "时";
    /**
     * The current month's length as text, written by calDays and parsed by initDays. It is null
     * until calDays first runs.
     */
    private String day;
    private ArrayList<String> arry_years = new ArrayList<String>();
    private ArrayList<String> arry_months = new ArrayList<String>();
    private ArrayList<String> arry_days = new ArrayList<String>();
    private ArrayList<String> arry_hours = new ArrayList<String>();

    public WheelWindowDateAndTimePicker(final Context context) {
        super();
        this.context = context;

        //popup弹窗
        popContentView = LayoutInflater.from(context).inflate(R.layout.popup_window_four_select, null);
        popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置popupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popContentView.setFocusable(true);
        popContentView.setFocusableInTouchMode(true);
        popContentView.findViewById(R.id.popup_slide_des_top_container).setOnClickListener(this);

        wheelview1 = popContentView.findViewById(R.id.wheelview1);
        // The year wheel does not wrap around, while the month, day and hour wheels do.
        wheelview1.setCyclic(false);
        wheelview2 = popContentView.findViewById(R.id.wheelview2);
        wheelview2.setCyclic(true);
        wheelview3 = popContentView.findViewById(R.id.wheelview3);
        wheelview3.setCyclic(true);
        wheelview4 = popContentView.findViewById(R.id.wheelview4);
        wheelview4.setCyclic(true);
        tv_popup_cancel = popContentView.findViewById(R.id.tv_popup_cancel);
        tv_popup_ok = popContentView.findViewById(R.id.tv_popup_ok);
        tv_select_name = popContentView.findViewById(R.id.tv_select_name);
        //初始化标题
        tv_select_name.setText(title);
        tv_popup_ok.setOnClickListener(this);
        tv_popup_cancel.setOnClickListener(this);
        // Dropping the label's one-character suffix gives the year number. The days are then
        // recomputed for that year, so February gets 28 or 29 rows, and a fresh day adapter
        // replaces the old one.
        wheelview1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectYear = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                currentYear = selectYear.substring(0, selectYear.length() - 1);
                calDays(currentYear, currentMonth);
                initDays(Integer.parseInt(day));
                mDaydapter = new ArrayWheelAdapter2<String>(context, arry_days);
                wheelview3.setViewAdapter(mDaydapter);
                wheelview3.setVisibleItems(5);
                keepDayInList();
            }
        });
        // Example: going from "1月" to "2月" in a non-leap year turns "2月" into "2", sets day to
        // "28", rebuilds 28 day labels, and keepDayInList lowers a stored day of 31 to 28.
        wheelview2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMonth = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                currentMonth = selectMonth.substring(0, selectMonth.length() - 1);
                calDays(currentYear, currentMonth);
                initDays(Integer.parseInt(day));
                mDaydapter = new ArrayWheelAdapter2<String>(context, arry_days);
                wheelview3.setViewAdapter(mDaydapter);
                wheelview3.setVisibleItems(5);
                keepDayInList();
            }
        });
        wheelview2.setVisibleItems(5);
        wheelview3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the stored day changes here; the day list stays as it is.
                selectDay = (String) mDaydapter.getItemText(wheel.getCurrentItem());
                currentDay = selectDay.substring(0, selectDay.length() - 1);
            }
        });
        wheelview3.setVisibleItems(5);
        wheelview4.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Hour labels run from "0时" to "23时", so stripping the suffix gives the hour of
                // day.
                selectHour = (String) mHourdapter.getItemText(wheel.getCurrentItem());
                currentHour = selectHour.substring(0, selectHour.length() - 1);
            }
        });
        wheelview4.setVisibleItems(5);
        initData();
    }

    /**
     * The order matters. calDays must run before initDays, because day is null until then and
     * Integer.parseInt would throw. Each adapter is set before setCurrentItem, so the index refers
     * to the new list.
     */
    private void initData() {
        initYears();

        mYearAdapter = new ArrayWheelAdapter2<String>(context, arry_years);
        wheelview1.setViewAdapter(mYearAdapter);
        wheelview1.setVisibleItems(5);
        // initYears starts at the current year, so index 0 is this year.
        wheelview1.setCurrentItem(0);

        initMonths();

        mMonthAdapter = new ArrayWheelAdapter2<String>(context, arry_months);
        wheelview2.setViewAdapter(mMonthAdapter);
        wheelview2.setVisibleItems(5);
        wheelview2.setCurrentItem(caculateMonthIndex(currentMonth));

        calDays(currentYear, currentMonth);
        initDays(Integer.parseInt(day));

        mDaydapter = new ArrayWheelAdapter2<String>(context, arry_days);
        wheelview3.setViewAdapter(mDaydapter);
        wheelview3.setVisibleItems(5);
        // Day labels start at "1日", so day N sits at index N-1. Hour labels start at "0时", so the
        // hour value is its own index.
        wheelview3.setCurrentItem(Integer.parseInt(currentDay) - 1);

        initHours();
        mHourdapter = new ArrayWheelAdapter2<String>(context, arry_hours);
        wheelview4.setViewAdapter(mHourdapter);
        wheelview4.setVisibleItems(5);
        wheelview4.setCurrentItem(Integer.parseInt(currentHour));
    }

    /**
     * Counts up to return month minus one for months 1 to 11. "12" runs through the whole loop and
     * returns 11, and any other number also gives 11.
     */
    private int caculateMonthIndex(String month) {
        int i = 0;
        for (int imonth = 1; imonth < 12; imonth++) {
            if (Integer.parseInt(month) == imonth) {
                return i;
            }
            i++;
        }
        return i;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_slide_des_top_container:
            case R.id.tv_popup_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_ok:
                popupWindow.dismiss();
                if (onSelectedListener != null) {
                    // The labels are passed with their suffixes, e.g. "3月" and "14时", not the
                    // plain numbers.
                    onSelectedListener.onSelected(selectYear, selectMonth, selectDay, selectHour);
                }
                break;
            default:
                break;
        }
    }


    public void setOnSelectedListener(WheelWindowDateAndTimePicker.OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(String selectYear, String selectMonth, String selectDay,String selectHour);
    }

    /**
     * Each getter builds a fresh Calendar in the default time zone and returns the field as
     * decimal text.
     */
    public String getYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year + "";
    }

    public String getMonth() {
        // Calendar counts months from 0, so 1 is added to get 1 for January.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month + "";
    }

    public String getDay() {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DATE);
        return dayOfMonth + "";
    }

    public String getHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour + "";
    }

    /**
     * Adds one label per year from the current year up to, but not including, YEAR; once the
     * current year reaches YEAR, the current year alone. The list is not cleared first.
     */
    public void initYears() {
        int startYear = Integer.parseInt(getYear());
        for (int i = startYear; i < Math.max(YEAR, startYear + 1); i++) {
            arry_years.add(i + "年");
        }
    }

    public void initMonths() {
        arry_months.clear();
        for (int j = 1; j <= 12; j++) {
            arry_months.add(j + "月");
        }
    }

    /**
     * After a listener rebuilds the day list, a shorter list moves "31日" to "30日", as the wheel
     * does.
     */
    private void keepDayInList() {
        // Example: a stored day of 31 after switching to February of a non-leap year gives a list
        // size of 28, so currentDay becomes "28" and selectDay "28日".
        currentDay = Math.min(Integer.parseInt(currentDay), arry_days.size()) + "";
        selectDay = currentDay + "日";
    }

    public void initDays(int days) {
        arry_days.clear();
        for (int k = 1; k <= days; k++) {
            arry_days.add(k + "日");
        }
    }

    /**
     * Builds 24 labels, "0时" to "23时", clearing the list first so repeated calls do not duplicate
     * them.
     */
    public void initHours() {
        arry_hours.clear();
        for (int i = 0; i < 24; i++) {
            arry_hours.add(i + "时");
        }
    }

    /**
     * Replaces the year list, whose items carry the "年" suffix as initYears builds them, and sets
     * the selection from plain numeric strings. Month and day must parse as integers. The hour
     * keeps the hour wheel's value.
     */
    public void setYears(List<String> years, String year, String month, String day) {
        // The items are copied into the existing list, so arry_years keeps the same object that
        // earlier adapters were built on.
        arry_years.clear();
        for (String year2 : years) {
            arry_years.add(year2);
        }
        currentYear = year;
        selectYear = year + "年";
        currentMonth = month;
        selectMonth = month + "月";
        currentDay = day;
        selectDay = day + "日";
        selectHour = currentHour + "时";

        mYearAdapter = new ArrayWheelAdapter2<String>(context, arry_years);
        wheelview1.setViewAdapter(mYearAdapter);
        wheelview1.setVisibleItems(5);
        wheelview1.setCurrentItem(arry_years.indexOf(selectYear));

        initMonths();

        mMonthAdapter = new ArrayWheelAdapter2<String>(context, arry_months);
        wheelview2.setViewAdapter(mMonthAdapter);
        wheelview2.setVisibleItems(5);
        wheelview2.setCurrentItem(caculateMonthIndex(currentMonth));

        calDays(currentYear, currentMonth);
        // this.day is the day-count field written by calDays, not the day parameter that shadows
        // it.
        initDays(Integer.parseInt(this.day));

        mDaydapter = new ArrayWheelAdapter2<String>(context, arry_days);
        wheelview3.setViewAdapter(mDaydapter);
        wheelview3.setVisibleItems(5);
        // Uses the same rule as initData: day N goes to index N-1.
        wheelview3.setCurrentItem(Integer.parseInt(currentDay) - 1);
    }

    /**
     * Applies the Gregorian leap rule: a year is leap when divisible by 4 but not by 100, or when
     * divisible by 400. The result goes into the day field instead of being returned. A month
     * outside 1 to 12 matches no case and leaves day unchanged. The switch does not use the loop
     * counter, so all twelve passes write the same value.
     */
    public void calDays(String year, String month) {
        boolean isLeap = false;
        int yearValue = Integer.parseInt(year);
        if ((yearValue % 4 == 0 && yearValue % 100 != 0) || yearValue % 400 == 0) {
            isLeap = true;
        }
        for (int i = 1; i <= 12; i++) {
            switch (Integer.parseInt(month)) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = "31";
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = "30";
                    break;
                case 2:
                    if (isLeap) {
                        day = "29";
                    } else {
                        day = "28";
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
