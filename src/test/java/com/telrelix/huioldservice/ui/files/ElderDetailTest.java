/*
 * Checks the elder detail screens the way a user drives them. Each test logs in, starts a screen
 * with an elder id, waits for the loaded text, then taps entries and reads the intent each tap
 * started. The last test goes from the detail screen to the add-archive form, through the
 * blood-type and illness pickers, and back. FilesTest's next turns the latest started intent into
 * a running activity with parceled extras, and back hands a picker's result to the form that
 * opened it.
 */
package com.telrelix.huioldservice.ui.files;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.ui.files.jiankangfile.Add_Edit_JiankangFileActivity;
import com.telrelix.huioldservice.ui.files.jiankangfile.JianKangFileInfoActivity;
import com.telrelix.huioldservice.ui.files.tijianfile.TijianListActivity;
import com.telrelix.huioldservice.ui.files.yongyaofile.YongYaoListActivity;
import com.telrelix.huioldservice.ui.fragment.FragmentMy;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The overview and its entries, basic info, linked children, dialling, and the health archive
 * with picking illnesses.
 */
public class ElderDetailTest extends FilesTest {

    /**
     * Taps the view and pops the next activity the application started. It returns null when the
     * tap started nothing. Each call removes the intent it returns, so consecutive calls see
     * consecutive starts.
     */
    private static Intent opened(Activity a, int id) {
        tap(a, id);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void overviewShowsTheElderAndOpensEachEntry() throws Exception {
        login();
        OldDetailActivity a = start(OldDetailActivity.class, new Intent().putExtra("old_id", 1));
        // Every later assertion reads the same loaded response, so waiting on the name is enough
        // to know the other fields are filled.
        waitUntil(() -> text(a, R.id.tv_old_name).equals("张桂兰"));
        assertEquals("阳光养老院", text(a, R.id.tv_jigou));
        assertEquals("158cm", text(a, R.id.tv_shengao));
        // The counts are the backend's figures for elder 1 embedded in fixed Chinese templates.
        assertEquals("共2条动态", text(a, R.id.tv_dongtai_num));
        assertEquals("关联2位子女", text(a, R.id.tv_guanlian_num));
        assertEquals("共2条用药提醒", text(a, R.id.tv_tixing_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_jiankang_file).getVisibility());

        // The entries carry the elder id under different keys and types. ly_info, ry_guanlian,
        // ry_tixing, ry_dangan and ry_tijian use an int "id", while ry_guanhuai uses a String
        // "p_id". Reading one with the wrong getter returns the default instead.
        assertEquals(1, opened(a, R.id.ly_info).getIntExtra("id", 0));
        assertEquals(1, opened(a, R.id.ry_guanlian).getIntExtra("id", 0));
        assertEquals("1", opened(a, R.id.ry_guanhuai).getStringExtra("p_id"));
        Intent drugs = opened(a, R.id.ry_tixing);
        assertEquals(YongYaoListActivity.class.getName(), drugs.getComponent().getClassName());
        assertEquals(1, drugs.getIntExtra("id", 0));
        Intent archive = opened(a, R.id.ry_dangan);
        assertEquals(JianKangFileInfoActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(1, archive.getIntExtra("id", 0));
        Intent checkups = opened(a, R.id.ry_tijian);
        assertEquals(TijianListActivity.class.getName(), checkups.getComponent().getClassName());
        assertEquals(1, checkups.getIntExtra("id", 0));

        // The phone text opens a call dialog. assertDials confirms it and expects an ACTION_DIAL
        // intent with a "tel:" URI.
        tap(a, R.id.tv_phone);
        assertDials("13900000001");
    }

    @Test
    public void archiveEntryOpensNothingWhenTheOverviewFailedToLoad() throws Exception {
        login();
        // Elder 99 makes the overview load fail.
        OldDetailActivity a = start(OldDetailActivity.class, new Intent().putExtra("old_id", 99));
        // The only sign that the failed load has finished is a toast, so the test waits for any
        // toast text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With nothing loaded, the archive entry starts no activity, so opened returns null.
        assertNull(opened(a, R.id.ry_dangan));
    }

    @Test
    public void basicInfoShowsNoneForEmptyValues() throws Exception {
        login();
        OldInfoActivity a = start(OldInfoActivity.class, new Intent().putExtra("id", 3));
        waitUntil(() -> text(a, R.id.tv_old_name).equals("王秀英"));
        assertEquals("王强", text(a, R.id.tv_jinji_person));
        assertEquals("与子女同住", text(a, R.id.tv_juzhuqingkuang));
        // Blood type and religion come back empty for elder 3 and are shown as "无".
        assertEquals("无", text(a, R.id.tv_xuexing));
        assertEquals("无", text(a, R.id.tv_zongjiao));
    }

    @Test
    public void linkedChildAndHotlineAreDialled() throws Exception {
        login();
        OldGuanLianUserActivity a = start(OldGuanLianUserActivity.class, new Intent().putExtra("id", 1));
        // The linked-children list has two rows, and row 1's number is dialled.
        click(loaded(a, R.id.listview, 2), 1);
        assertDials("13700000011");

        // FragmentMy is hosted in a bare FragmentActivity. commitNow attaches it synchronously, so
        // getView is non-null on the next line.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FragmentMy my = new FragmentMy();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // The hotline click dials whatever tv_call_num holds, so the test waits until the number
        // has loaded.
        waitUntil(() -> ((TextView) my.getView().findViewById(R.id.tv_call_num)).getText().length() > 0);
        my.getView().findViewById(R.id.rl_call).performClick();
        assertDials("400-800-1234");
    }

    @Test
    public void archiveIsAddedThenShown() throws Exception {
        login();
        OldDetailActivity detail = start(OldDetailActivity.class, new Intent().putExtra("old_id", 3));
        waitUntil(() -> text(detail, R.id.tv_old_name).equals("王秀英"));
        // Without an archive, the same ry_dangan entry opens the add form instead of the info
        // screen.
        assertEquals(View.GONE, detail.findViewById(R.id.ly_jiankang_file).getVisibility());
        tap(detail, R.id.ry_dangan);
        Add_Edit_JiankangFileActivity a = next(Add_Edit_JiankangFileActivity.class);
        assertEquals("添加健康档案", text(a, R.id.title_name));

        type(a, R.id.et_shengao, "160");
        type(a, R.id.et_tizhong, "50");
        tap(a, R.id.ly_xuexing);
        SelectCommonActivity blood = next(SelectCommonActivity.class);
        // The blood-type picker has 4 rows, and position 2 yields "O".
        click(loaded(blood, R.id.listview, 4), 2);
        // The picker's result reaches the form only when back delivers it.
        back(a, blood);
        assertEquals("O", text(a, R.id.tv_xuexing));

        tap(a, R.id.ly_bingshi_click);
        SelectCheckActivity ill = next(SelectCheckActivity.class);
        // The illness picker lists 5 rows. Selecting rows 0 and 1 and committing gives two tags.
        ListView rows = loaded(ill, R.id.listview, 5);
        click(rows, 0);
        click(rows, 1);
        tap(ill, R.id.tv_commit);
        back(a, ill);
        assertEquals(2, ((TagFlowLayout) a.findViewById(R.id.flowlayout_bingshi)).getChildCount());
        // Reopening the picker and committing only row 0 leaves a single tag, 糖尿病, so the new pick
        // replaces the earlier tags rather than adding to them.
        tap(a, R.id.ly_bingshi_click);
        ill = next(SelectCheckActivity.class);
        click(loaded(ill, R.id.listview, 5), 0);
        tap(ill, R.id.tv_commit);
        back(a, ill);
        TagFlowLayout tags = a.findViewById(R.id.flowlayout_bingshi);
        assertEquals(1, tags.getChildCount());
        assertEquals("糖尿病", ((TextView) tags.getChildAt(0)).getText().toString());

        type(a, R.id.et_content, "夜间需陪护");
        // After the five characters of the note, 295 remain, which puts the limit at 300.
        assertEquals("剩余295字", text(a, R.id.tv_num));
        tap(a, R.id.tv_commit);
        // A successful commit finishes the form. The detail screen then shows its archive block,
        // and the archive entry opens the info screen.
        waitUntil(a::isFinishing);

        waitUntil(() -> detail.findViewById(R.id.ly_jiankang_file).getVisibility() == View.VISIBLE);
        tap(detail, R.id.ry_dangan);
        JianKangFileInfoActivity info = next(JianKangFileInfoActivity.class);
        // The info screen is filled once the saved note appears, and 糖尿病 sits under
        // flowlayout_changjian.
        waitUntil(() -> text(info, R.id.tv_content).equals("夜间需陪护"));
        TagFlowLayout common = info.findViewById(R.id.flowlayout_changjian);
        assertEquals("糖尿病", ((TextView) common.getChildAt(0)).getText().toString());
        // No allergy was picked, so the allergy section shows its empty placeholder.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_guomin_null).getVisibility());
    }
}
