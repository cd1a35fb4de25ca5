// Stand-in for the picker library's TimePickerView: asks for the date fields with Android's
// DatePickerDialog, then for the time fields with TimePickerDialog, and hands the picked Date back.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    /**
     * Unlike the library, which shows one wheel view with every enabled field, this stub chains a
     * DatePickerDialog and then a TimePickerDialog. The seconds flag only leads to the time
     * dialog, which picks no seconds.
     */
    public void show() {
        boolean[] t = options.type;
        if (t[0] || t[1] || t[2]) {
            pickDate();
        } else if (t[3] || t[4] || t[5]) {
            pickTime();
        }
    }

    /** Calls back with the date as it stands. */
    public void returnData() {
        options.listener.onTimeSelect(date.getTime(), null);
    }

    private void pickDate() {
        DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                date.set(year, month, day);
                boolean[] t = options.type;
                if (t[3] || t[4] || t[5]) {
                    pickTime();
                } else {
                    returnData();
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        decorateAndShow(dialog);
    }

    private void pickTime() {
        TimePickerDialog dialog = new TimePickerDialog(options.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                returnData();
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
        decorateAndShow(dialog);
    }

    private void decorateAndShow(AlertDialog dialog) {
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setBackgroundColor(options.titleBgColor);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        dialog.setCustomTitle(title);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(options.submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }
}
