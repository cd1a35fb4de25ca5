/*
 * Checks an elder's checkup list, which can be narrowed by type from a popup and by a date range
 * set on a separate picker screen. It also opens one checkup's detail and its image grid. The
 * picker's rules are exercised before a range is applied and then cleared again.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.ui.files.tijianfile.SelectTimeActivity;
import com.telrelix.huioldservice.ui.files.tijianfile.TiJianDetailActivity;
import com.telrelix.huioldservice.ui.files.tijianfile.TijianListActivity;
import com.telrelix.huioldservice.widget.PhotoViewPagerAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkups filtered by type and date range (with its checks), one checkup and its ECG
 * images.
 */
public class CheckupTest extends FilesTest {

    @Test
    public void checkupsFilterByTypeAndDateRange() throws Exception {
        login();
        TijianListActivity a = start(TijianListActivity.class, new Intent().putExtra("id", 1));
        // Two checkups before any filter; row 0 opens the detail for id 2.
        ListView list = loaded(a, R.id.listView, 2);
        click(list, 0);
        assertEquals("2", next(TiJianDetailActivity.class).getIntent().getStringExtra("id"));

        tap(a, R.id.rl_type);
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_tag);
        // Tag 1 of the popup narrows the list to one checkup and renames the type header.
        click(tags, 1);
        loaded(a, R.id.listView, 1);
        assertEquals("智能硬件体检", text(a, R.id.tv_type));

        tap(a, R.id.rl_date);
        SelectTimeActivity time = next(SelectTimeActivity.class);
        tap(time, R.id.tv_confirm);
        // Confirming with no start date is refused.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(time, R.id.ry_start);
        pickDate(2024, 6, 2);
        tap(time, R.id.ry_end);
        // An end of 1 May before a start of 2 June is refused, and the picker stays open.
        pickDate(2024, 5, 1);
        tap(time, R.id.tv_confirm);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(time.isFinishing());
        tap(time, R.id.ry_end);
        pickDate(2024, 6, 30);
        tap(time, R.id.tv_confirm);
        back(a, time);
        // From 2 to 30 June no checkup of the chosen type matches, so the empty view shows.
        loaded(a, R.id.listView, 0);
        // The header shows the two dates on separate lines.
        assertEquals("2024-06-02\n2024-06-30", text(a, R.id.tv_date));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_no_data).getVisibility());

        tap(a, R.id.rl_date);
        time = next(SelectTimeActivity.class);
        // The picker reopens with the last start date.
        assertEquals("2024-06-02", text(time, R.id.tv_start));
        // tv_right clears the range, restoring the single filtered row and the header's label.
        tap(time, R.id.tv_right);
        back(a, time);
        loaded(a, R.id.listView, 1);
        assertEquals("体检日期", text(a, R.id.tv_date));
    }

    @Test
    public void checkupDetailOpensItsEcgImages() throws Exception {
        login();
        TiJianDetailActivity a = start(TiJianDetailActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> text(a, R.id.tv_xueya).equals("135/85mmhg"));
        assertEquals("常规体检", text(a, R.id.tv_tijian_type));
        assertEquals("72次/分", text(a, R.id.tv_xinlv));
        GridView grid = a.findViewById(R.id.gridview_imgs);
        assertEquals(2, grid.getAdapter().getCount());
        // Image 1 of 2 opens the viewer at position 1 with both URLs and no delete action.
        grid.performItemClick(null, 1, 1);
        Intent photos = next(PhotoViewPagerAcitivity.class).getIntent();
        assertEquals(2, photos.getStringArrayListExtra("img_list").size());
        assertEquals(1, photos.getIntExtra("position", 0));
        assertFalse(photos.getBooleanExtra("isShowDelete", true));
    }
}
