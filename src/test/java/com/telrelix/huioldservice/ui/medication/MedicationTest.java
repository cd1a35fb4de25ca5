package com.telrelix.huioldservice.ui.medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.ui.ListScreenTest;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the medication tests, on top of the list-screen steps: following started
 * screens and driving the confirm dialog and the date and time pickers.
 */
public abstract class MedicationTest extends ListScreenTest {
    protected static final String TODAY = LocalDate.now().toString();
    protected static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** Starts the activity the given one just asked for. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void clickConfirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** Opens a date field and picks the day in the picker (month 1-12). */
    protected static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    protected static void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    protected static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }
}
