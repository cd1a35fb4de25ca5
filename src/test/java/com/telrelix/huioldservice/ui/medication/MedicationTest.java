package com.telrelix.huioldservice.ui.medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.AppTest;
import com.telrelix.huioldservice.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the medication tests: logged in, activities started as the app starts them
 * and destroyed afterwards (their EventBus subscriptions with them).
 */
public abstract class MedicationTest extends AppTest {
    protected static final String TODAY = LocalDate.now().toString();
    protected static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        login();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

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

    /** The row the adapter renders at a position, as the user sees it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
