/*
 * Robolectric tests of WheelWindowDateAndTimePicker, built on the application context. Its popup's
 * wheels 1-4 hold year, month, day and hour. confirm() registers a listener and clicks the OK
 * view, so the picked values are captured synchronously and returned as the four strings the
 * picker reports.
 */
package com.telrelix.huioldservice.widget.wheel;

import android.graphics.Canvas;
import android.view.View;

import com.telrelix.huioldservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The year, month, day and hour picker: what it offers and what it reports on 确定. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {
    private final WheelWindowDateAndTimePicker picker = new WheelWindowDateAndTimePicker(RuntimeEnvironment.getApplication());
    private final View root = picker.getPopupWindow().getContentView();
    private String[] picked;

    private WheelView wheel(int id) {
        return root.findViewById(id);
    }

    private String[] confirm() {
        picker.setOnSelectedListener((year, month, day, hour) -> picked = new String[]{year, month, day, hour});
        root.findViewById(R.id.tv_popup_ok).performClick();
        return picked;
    }

    @Test
    public void yearWheelOffersTheCurrentYear() {
        // The shadow Canvas records text draws. The first text drawn by the year wheel is the
        // current year plus 年, so that is where the wheel starts.
        Canvas canvas = new Canvas();
        wheel(R.id.wheelview1).draw(canvas);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void setYearsSelectsTheGivenDateAndAShorterMonthMovesTheDay() {
        // Year "2027" selects item 2 of the given list, and month 1, day 31 are taken as given.
        // The hour wheel is left alone; its item i reads i时.
        picker.setYears(Arrays.asList("2025年", "2026年", "2027年"), "2027", "1", "31");
        assertEquals(2, wheel(R.id.wheelview1).getCurrentItem());
        String hour = wheel(R.id.wheelview4).getCurrentItem() + "时";
        assertArrayEquals(new String[]{"2027年", "1月", "31日", hour}, confirm());

        // Item 3 is April, which has 30 days, so day 31 is reported as 30.
        wheel(R.id.wheelview2).setCurrentItem(3);
        assertArrayEquals(new String[]{"2027年", "4月", "30日", hour}, confirm());
    }
}
