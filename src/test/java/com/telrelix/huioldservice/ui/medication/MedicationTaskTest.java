/*
 * Robolectric tests of the medication task screens. Each test starts the list or detail activity,
 * waits with waitUntil for its asynchronous load, then checks text, text colour and visibility;
 * some also post to the API directly to confirm what the server now holds. The list's pager has
 * four tabs, addressed by index: 0 pending, 1 done, 2 expired (已过期), 3 all. Task ids take the form
 * "<n>_<yyyy-MM-dd>". The counts assume two pending tasks for today before each test's own
 * changes.
 */
package com.telrelix.huioldservice.ui.medication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.ui.medicationrecords.CalendarViewActivity;
import com.telrelix.huioldservice.ui.medicationrecords.YongyaoRecordDetailActivity;
import com.telrelix.huioldservice.ui.medicationrecords.YongyaoRecordListActivity;
import com.telrelix.huioldservice.widget.EnhanceTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's drug tasks by state, one task, marking it done; and the task states. */
public class MedicationTaskTest extends MedicationTest {
    /**
     * Status colours compared with getCurrentTextColor: GREEN marks a done task and RED an expired
     * one, both in list rows and in the detail screen.
     */
    private static final int GREEN = Color.parseColor("#05A201");
    private static final int RED = Color.parseColor("#FF3D01");

    /**
     * Gets the list inside pager page i from the adapter's fragment. getView() is used unchecked,
     * so the fragment for i must already have its view, or this throws a NullPointerException.
     */
    private static ListView tab(YongyaoRecordListActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.listview);
    }

    /**
     * Selects tab i through the inner TabLayout of EnhanceTabLayout. It then idles so the
     * selection callbacks, and any load they start, run before the caller checks the page.
     */
    private static void select(YongyaoRecordListActivity a, int i) {
        ((EnhanceTabLayout) a.findViewById(R.id.enhance_tab_layout)).getTabLayout().getTabAt(i).select();
        idle();
    }

    /**
     * Current text colour of the TextView with this id under root. The Activity overload below
     * searches the whole window from its decor view.
     */
    private static int colour(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    private static int colour(Activity a, int id) {
        return colour(a.getWindow().getDecorView(), id);
    }

    /**
     * Waits until the status text is non-empty, the sign that the detail data has arrived and been
     * bound, so callers can assert on the views straight away.
     */
    private YongyaoRecordDetailActivity openTask(String id) {
        YongyaoRecordDetailActivity d = start(YongyaoRecordDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> text(d, R.id.tv_status).length() > 0);
        return d;
    }

    @Test
    public void tabsDayChangeAndPaging() throws Exception {
        // Adds ten more records for the same person, each with one drug, from 2024-01-01 with
        // endtime -1. Together with today's two seeded tasks, the pending tab holds 12.
        for (int i = 0; i < 10; i++) {
            post(ApiHttpClient.ADD_OLD_DRUG, "p_id", "1", "i_id", "1", "startime", "2024-01-01", "endtime", "-1",
                    "eatime", "10:00 - 11:00", "drug_json", "[{\"d_name\":\"钙片\",\"dose\":\"1片\"}]");
        }
        YongyaoRecordListActivity a = start(YongyaoRecordListActivity.class, new Intent());
        TextView day = a.findViewById(R.id.tv_right);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), day.getText().toString());
        assertTrue(day.isShown() && day.getWidth() > 0);
        TabLayout tabs = ((EnhanceTabLayout) a.findViewById(R.id.enhance_tab_layout)).getTabLayout();
        assertEquals("已过期", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        ListView pending = tab(a, 0);
        // The first load shows 10 of the 12. Moving the selection to row 9, the last one, makes
        // the list load the next page, and the count reaches 12.
        waitUntil(() -> count(pending) == 10);
        pending.setSelection(9);
        idle();
        waitUntil(() -> count(pending) == 12);

        // The header date opens CalendarViewActivity and passes the shown day as an ISO yyyy-MM-dd
        // string in the time extra.
        click(day);
        CalendarViewActivity calendar = follow(a, CalendarViewActivity.class);
        assertEquals(TODAY, calendar.getIntent().getStringExtra("time"));
        // DatePicker months run 0-11, hence getMonthValue() - 1 below.
        LocalDate yesterday = LocalDate.parse(YESTERDAY);
        ((DatePicker) calendar.findViewById(R.id.date_picker))
                .updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        // Only the picker's date is changed and no button is pressed, yet the result is already
        // RESULT_OK with yesterday in the time extra.
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(YESTERDAY, result.getStringExtra("time"));
        // Robolectric does not hand the result back by itself, so receiveResult delivers it to the
        // list activity, which then shows the new day.
        shadowOf(a).receiveResult(calendar.getIntent(), Activity.RESULT_OK, result);
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), day.getText().toString());
        // Nothing is pending for yesterday. The expired tab, index 2, then loads 10 rows, and row
        // 0 is labelled 已过期 in RED with its done button gone.
        waitUntil(() -> count(pending) == 0);

        select(a, 2);
        ListView expired = tab(a, 2);
        waitUntil(() -> count(expired) == 10);
        View row = row(expired, 0);
        assertEquals("已过期", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(RED, colour(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_btn).getVisibility());
    }

    @Test
    public void rowOpensTaskDetail() {
        YongyaoRecordListActivity a = start(YongyaoRecordListActivity.class, new Intent());
        ListView pending = tab(a, 0);
        waitUntil(() -> count(pending) == 2);
        // Clicking row 0 starts the detail with id 1_ plus today's date, so the first pending row
        // is task 1 for today.
        pending.performItemClick(row(pending, 0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("1_" + TODAY, open.getStringExtra("id"));
        YongyaoRecordDetailActivity d = openTask(open.getStringExtra("id"));
        assertEquals("未完成", text(d, R.id.tv_status));
        // An unfinished task shows 未完成 in amber #FFC028, with the action block ly_btn shown and
        // the completion block ly_finish hidden.
        assertEquals(Color.parseColor("#FFC028"), colour(d, R.id.tv_status));
        assertEquals("08:00 - 09:00", text(d, R.id.tv_yongyao_time));
        assertEquals("张桂兰", text(d, R.id.tv_old_name));
        View drug = ((LinearLayout) d.findViewById(R.id.ly_yongyao_list)).getChildAt(0);
        assertEquals("用药名称1", text(drug, R.id.tv_yongyao_name));
        assertEquals("硝苯地平缓释片", text(drug, R.id.tv_name));
        assertEquals("早餐后", text(drug, R.id.tv_yongyao_content));
        assertEquals("饭后服用", text(d, R.id.tv_content));
        assertEquals(View.GONE, d.findViewById(R.id.ly_finish).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ly_btn).getVisibility());
    }

    @Test
    public void doneFromListAfterConfirmUpdatesTabs() throws Exception {
        YongyaoRecordListActivity a = start(YongyaoRecordListActivity.class, new Intent());
        ListView pending = tab(a, 0);
        ListView done = tab(a, 1);
        waitUntil(() -> count(pending) == 2);
        // The row's done button asks first through the confirm dialog. After confirming, the task
        // changes tabs: 2 pending and 0 done become 1 and 1, and the remaining pending row is the
        // second person's.
        click(row(pending, 0).findViewById(R.id.tv_btn));
        assertEquals("确认是否完成用药？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        clickConfirm();
        waitUntil(() -> count(pending) == 1 && count(done) == 1);
        assertEquals("李建国  13900000002", text(row(pending, 0), R.id.tv_old_info));
        // Reads the task back from the API, so the change is checked on the server and not only in
        // the lists.
        assertEquals("已完成", post(ApiHttpClient.DRUGTASK_DETAIL, "id", "1_" + TODAY).getJSONObject("data").getString("state_cn"));
    }

    @Test
    public void doneFromDetailReloadsIt() throws Exception {
        YongyaoRecordDetailActivity d = openTask("3_" + TODAY);
        // No confirm step is driven after this click. The screen reloads and shows 已完成 in GREEN,
        // the operator in ly_finish, and no buttons.
        click(d.findViewById(R.id.tv_commit));
        waitUntil(() -> "已完成".equals(text(d, R.id.tv_status)));
        assertEquals(GREEN, colour(d, R.id.tv_status));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ly_finish).getVisibility());
        assertEquals("王护理", text(d, R.id.tv_caozuoren));
        assertEquals(View.GONE, d.findViewById(R.id.ly_btn).getVisibility());
        // The state 2 list for today at institution 1 then returns exactly this one task.
        assertEquals(1, post(ApiHttpClient.DRUGTASK_LIST, "state", "2", "p", "1", "time", TODAY, "i_id", "1")
                .getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void taskStatesShowTheirColoursAndButtons() throws Exception {
        // Task 1 is made done through the API first. The all tab (index 3) then lists it first,
        // GREEN with no button, and the pending task second, with an empty status label and a
        // visible button.
        post(ApiHttpClient.DRUGTASK_OVER, "id", "1_" + TODAY);
        YongyaoRecordListActivity a = start(YongyaoRecordListActivity.class, new Intent());
        select(a, 3);
        ListView all = tab(a, 3);
        waitUntil(() -> count(all) == 2);
        View done = row(all, 0);
        View pending = row(all, 1);
        assertEquals(GREEN, colour(done, R.id.tv_status));
        assertEquals(View.GONE, done.findViewById(R.id.tv_btn).getVisibility());
        assertEquals("", ((TextView) pending.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_btn).getVisibility());

        // Yesterday's copy of task 1 was never done, so it opens as expired, in RED with no action
        // buttons. Unlike the list, the detail labels pending tasks 未完成.
        YongyaoRecordDetailActivity expired = openTask("1_" + YESTERDAY);
        assertEquals("已过期", text(expired, R.id.tv_status));
        assertEquals(RED, colour(expired, R.id.tv_status));
        assertEquals(View.GONE, expired.findViewById(R.id.ly_btn).getVisibility());
    }
}
