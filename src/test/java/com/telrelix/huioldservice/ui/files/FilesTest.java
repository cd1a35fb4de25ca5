package com.telrelix.huioldservice.ui.files;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.AppTest;
import com.telrelix.huioldservice.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the elder-file screens as a user would.
 */
abstract class FilesTest extends AppTest {

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent as the other side of a real start gets it: serialized, so its extras are copies. */
    private static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** The screen the last tap started, running. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, parceled(intent));
    }

    /** Hands a finished picker's result back to the screen that started it. */
    static void back(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
    }

    /** ButterKnife drops a click until the previous one's post has run, so the looper runs first. */
    static void tap(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static ListView loaded(Activity a, int id, int count) {
        ListView list = a.findViewById(id);
        waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    static void click(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Sets the open date picker (month 1-based) and confirms it. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Confirms the open call dialog and checks that the dialer got the number. */
    static void assertDials(String number) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }
}
