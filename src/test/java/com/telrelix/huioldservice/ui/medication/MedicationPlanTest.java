/*
 * Checks an elder's medication plans: the list, the detail screen, deletion, adding, editing and
 * the form's validation. Screens start directly from intents. Elder 1 already has plan "1" with
 * two drugs, and elder 3 starts with none. Results are checked by posting to the list and detail
 * endpoints, so they do not depend on what the screens show. Editing also checks that the detail
 * screen still open behind the form reloads.
 */
package com.telrelix.huioldservice.ui.medication;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelOldDrugDetail;
import com.telrelix.huioldservice.ui.files.yongyaofile.Add_EditYongYaoActivity;
import com.telrelix.huioldservice.ui.files.yongyaofile.YongYaoListActivity;
import com.telrelix.huioldservice.ui.files.yongyaofile.YongyaoDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An elder's medication plans, and the rules of the plan form. */
public class MedicationPlanTest extends MedicationTest {

    /**
     * Returns once the list holds at least one row, so callers use elder 1, which has plans.
     */
    private YongYaoListActivity openList(int elderId) {
        YongYaoListActivity a = start(YongYaoListActivity.class, new Intent().putExtra("id", elderId));
        waitUntil(() -> count(a.findViewById(R.id.listview)) > 0);
        return a;
    }

    /**
     * The plan id travels as a String extra, while elder ids travel as ints.
     */
    private YongyaoDetailActivity openDetail(String planId) {
        YongyaoDetailActivity a = start(YongyaoDetailActivity.class, new Intent().putExtra("id", planId));
        waitUntil(() -> text(a, R.id.tv_start_time).length() > 0);
        return a;
    }

    private Add_EditYongYaoActivity openAddForm(int elderId) {
        return start(Add_EditYongYaoActivity.class, new Intent().putExtra("type", 0).putExtra("type_name", "添加用药计划")
                .putExtra("old_id", elderId).putExtra("institution_id", "1"));
    }

    /**
     * Drug rows are the children of ly_yongyao_view in order, and row 0 is present from the start.
     */
    private static View drugRow(Add_EditYongYaoActivity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.ly_yongyao_view)).getChildAt(i);
    }

    /**
     * Empty tips are accepted. Only name and dose are checked, as formRequiresFields shows.
     */
    private static void fillDrug(View row, String name, String dose, String tips) {
        ((EditText) row.findViewById(R.id.et_yaowu_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_yaowu_num)).setText(dose);
        ((EditText) row.findViewById(R.id.et_content)).setText(tips);
    }

    /**
     * Reads a plan straight from the backend.
     */
    private static JSONObject planOnServer(String id) throws Exception {
        return post(ApiHttpClient.GET_OLD_DRUG_DETAIL, "id", id);
    }

    @Test
    public void listShowsPlansAndOpensAddAndDetail() {
        YongYaoListActivity a = openList(1);
        ListView list = a.findViewById(R.id.listview);
        assertEquals(2, count(list));
        View first = row(list, 0);
        // A plan without an end shows "无结束时间" after "至".
        assertEquals("2024-01-01 至 无结束时间", text(first, R.id.tv_start_end_time));
        assertEquals("进行中", text(first, R.id.tv_status));
        // Drugs are shown as name and dose, joined with "、".
        assertEquals("硝苯地平缓释片 1片、钙尔奇D 1片", text(first, R.id.tv_content));
        assertEquals("添加人：王护理", text(first, R.id.tv_addtime_people));
        assertEquals("已结束", text(row(list, 1), R.id.tv_status));

        // The add icon passes the elder as an int old_id and the institution as the String "1".
        click(a.findViewById(R.id.iv_right));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(Add_EditYongYaoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("type", -1));
        assertEquals(1, add.getIntExtra("old_id", 0));
        assertEquals("1", add.getStringExtra("institution_id"));

        // The first row opens the detail screen for plan "1".
        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(YongyaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsPlanOpensEditAndDeletesAfterConfirm() throws Exception {
        YongYaoListActivity list = openList(1);
        YongyaoDetailActivity a = openDetail("1");
        assertEquals("无结束时间", text(a, R.id.tv_end_time));
        assertEquals("08:00 - 09:00", text(a, R.id.tv_yongyao_time));
        assertEquals("饭后服用", text(a, R.id.tv_content));
        // Each drug block is labelled with its 1-based position, so the second reads 用药名称2.
        View drug = ((LinearLayout) a.findViewById(R.id.ly_yongyao_list)).getChildAt(1);
        assertEquals("用药名称2", text(drug, R.id.tv_yongyao_name));
        assertEquals("钙尔奇D", text(drug, R.id.tv_name));

        View editIcon = a.findViewById(R.id.iv_right);
        View delete = a.findViewById(R.id.tv_right);
        // The delete text must be laid out with a width and sit to the left of the edit icon.
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getRight() <= editIcon.getLeft());
        click(editIcon);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("type", 0));
        // The edit intent carries the whole plan as a Serializable extra, including both drugs.
        assertEquals(2, ((ModelOldDrugDetail) edit.getSerializableExtra("mDrugDetail")).getDrug().size());

        // Delete acts only after the confirm dialog.
        click(a.findViewById(R.id.tv_right));
        // The backend then reports plan "1" missing (status 0), and the list still open behind
        // drops to one row.
        clickConfirm();
        waitUntil(a::isFinishing);
        assertEquals(0, planOnServer("1").getInt("status"));
        waitUntil(() -> count(list.findViewById(R.id.listview)) == 1);
    }

    @Test
    public void addPlanWithDatesTimesAndDrugs() throws Exception {
        Add_EditYongYaoActivity a = openAddForm(3);
        // Dates and times are set through the pickers that these views open.
        pickDate(a.findViewById(R.id.ly_start), 2024, 5, 1);
        pickDate(a.findViewById(R.id.tv_end_time), 2024, 5, 31);
        pickTime(a.findViewById(R.id.ly_yongyao), 8, 0);
        pickTime(a.findViewById(R.id.ly_yongyao_end), 9, 30);
        fillDrug(drugRow(a, 0), "阿司匹林", "1片", "饭后");
        click(a.findViewById(R.id.ly_add));
        fillDrug(drugRow(a, 1), "维生素C", "2片", "");
        ((EditText) a.findViewById(R.id.et_beizhu)).setText("早晚各一次");
        click(a.findViewById(R.id.tv_commit));
        waitUntil(a::isFinishing);

        // Elder 3 had no plans, so the new plan is the only one.
        JSONArray plans = post(ApiHttpClient.GET_OLD_DRUG_LIST, "p_id", "3").getJSONArray("data");
        assertEquals(1, plans.length());
        // The list's time joins start and end with " 至 ".
        assertEquals("2024-05-01 至 2024-05-31", plans.getJSONObject(0).getString("time"));
        JSONObject plan = planOnServer(plans.getJSONObject(0).getString("id")).getJSONObject("data");
        assertEquals("08:00 - 09:30", plan.getString("eatime"));
        assertEquals("早晚各一次", plan.getString("note"));
        // Drugs are saved in row order, so the second row is index 1.
        assertEquals("维生素C", plan.getJSONArray("drug").getJSONObject(1).getString("d_name"));
    }

    @Test
    public void editPlanRemovesOldDrugAndAddsNewOne() throws Exception {
        YongyaoDetailActivity detail = openDetail("1");
        click(detail.findViewById(R.id.iv_right));
        // follow opens the activity the detail screen started.
        Add_EditYongYaoActivity a = follow(detail, Add_EditYongYaoActivity.class);
        assertEquals("2024-01-01", text(a, R.id.tv_start_time));
        assertEquals("钙尔奇D", text(drugRow(a, 1), R.id.et_yaowu_name));
        // Drugs that are already saved appear with their names disabled in the form.
        assertFalse(drugRow(a, 1).findViewById(R.id.et_yaowu_name).isEnabled());

        // Removing a saved drug takes effect before commit. The form, the detail screen and the
        // backend all drop to one drug.
        click(drugRow(a, 1).findViewById(R.id.iv_delete));
        waitUntil(() -> ((LinearLayout) a.findViewById(R.id.ly_yongyao_view)).getChildCount() == 1);
        waitUntil(() -> ((LinearLayout) detail.findViewById(R.id.ly_yongyao_list)).getChildCount() == 1);
        // The backend already holds one drug, though the form has not been committed.
        assertEquals(1, planOnServer("1").getJSONObject("data").getJSONArray("drug").length());

        click(a.findViewById(R.id.ly_add));
        fillDrug(drugRow(a, 1), "维生素D", "1粒", "");
        ((EditText) a.findViewById(R.id.et_beizhu)).setText("饭后半小时");
        click(a.findViewById(R.id.tv_commit));
        waitUntil(a::isFinishing);
        JSONObject plan = planOnServer("1").getJSONObject("data");
        assertEquals("饭后半小时", plan.getString("note"));
        // The plan had no end date, and editing keeps "无结束时间".
        assertEquals("无结束时间", plan.getString("endtime"));
        assertEquals("硝苯地平缓释片", plan.getJSONArray("drug").getJSONObject(0).getString("d_name"));
        assertEquals("维生素D", plan.getJSONArray("drug").getJSONObject(1).getString("d_name"));
        // The detail screen reloads after the edit and shows the new note.
        waitUntil(() -> "饭后半小时".equals(text(detail, R.id.tv_content)));
    }

    @Test
    public void formRequiresFieldsAndNoEndDateToggles() throws Exception {
        Add_EditYongYaoActivity a = openAddForm(3);
        View commit = a.findViewById(R.id.tv_commit);
        // Commit checks the fields in a fixed order: start date, end date, dose start time, dose
        // end time, drug name, drug amount. Each attempt toasts the first one missing.
        click(commit);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(a.findViewById(R.id.ly_start), 2024, 6, 1);
        click(commit);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(a.findViewById(R.id.tv_end_time), 2024, 6, 30);
        // Switching "no end date" on clears the picked end date.
        click(a.findViewById(R.id.ly_no_time));
        assertEquals("", text(a, R.id.tv_end_time));
        // Switching it off again leaves no end date, so the end date is required once more.
        click(a.findViewById(R.id.ly_no_time));
        click(commit);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // A third click switches it back on, and validation moves on to the dose times.
        click(a.findViewById(R.id.ly_no_time));
        click(commit);
        assertEquals("请选择用药开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(a.findViewById(R.id.ly_yongyao), 7, 0);
        click(commit);
        assertEquals("请选择用药结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(a.findViewById(R.id.ly_yongyao_end), 7, 30);
        click(commit);
        assertEquals("药物名称不能为空", ShadowToast.getTextOfLatestToast());
        fillDrug(drugRow(a, 0), "阿司匹林", "", "");
        click(commit);
        assertEquals("药物数量不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused commits created a plan.
        assertEquals(0, post(ApiHttpClient.GET_OLD_DRUG_LIST, "p_id", "3").getJSONArray("data").length());

        fillDrug(drugRow(a, 0), "阿司匹林", "1片", "");
        click(commit);
        waitUntil(a::isFinishing);
        JSONObject plan = post(ApiHttpClient.GET_OLD_DRUG_LIST, "p_id", "3").getJSONArray("data").getJSONObject(0);
        // "No end date" is on, so the plan is saved without the 2024-06-30 end picked earlier.
        assertEquals("2024-06-01 至 无结束时间", plan.getString("time"));
    }

    @Test
    public void drugRowsAreAddedAndRemoved() {
        Add_EditYongYaoActivity a = openAddForm(3);
        LinearLayout rows = a.findViewById(R.id.ly_yongyao_view);
        assertEquals(1, rows.getChildCount());
        // The first row shows no delete icon. Added rows show one.
        assertEquals(View.GONE, drugRow(a, 0).findViewById(R.id.iv_delete).getVisibility());
        click(a.findViewById(R.id.ly_add));
        click(a.findViewById(R.id.ly_add));
        assertEquals(3, rows.getChildCount());
        View second = drugRow(a, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_delete).getVisibility());
        // Deleting the middle row removes exactly that view and leaves the others.
        click(second.findViewById(R.id.iv_delete));
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.indexOfChild(second) < 0);
    }
}
