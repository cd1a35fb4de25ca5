/*
 * Fills in the add-elder form opened from the elder list of institution 1. Submit must stay
 * disabled until every required field, elder type included, is set, and turn off again when the ID
 * number is blank. The head photo is a three-byte file. Deleting it before submit makes
 * compression fail with a toast, and writing it again lets the save go through. The saved record
 * is then read back from the server to check the values the form sent.
 */
package com.telrelix.huioldservice.ui.files;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an elder (with picking the type and living situation), the form's completeness
 * rule, and a head photo that can't be compressed.
 */
public class ElderAddTest extends FilesTest {

    @Test
    public void addElderWithPhotoSavesAndReloadsTheList() throws Exception {
        login();
        OldPeopleListActivity list = start(OldPeopleListActivity.class,
                new Intent().putExtra("institution_id", "1").putExtra("tv_community", "阳光养老院"));
        ListView rows = loaded(list, R.id.list_center, 3);
        tap(list, R.id.iv_right_add);
        Add_Edit_OldInfoActivity a = next(Add_Edit_OldInfoActivity.class);
        // The form takes the institution name from the extra given to the list.
        assertEquals("阳光养老院", text(a, R.id.tv_jigou_name));

        type(a, R.id.et_old_name, "周文");
        // Chooses the first option of the sex dialog, which the server later reports as sex 1.
        tap(a, R.id.ly_sex);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_items)).getChildAt(0).performClick();
        type(a, R.id.et_shenfen_num, "110101195001010011");
        tap(a, R.id.ly_birthday);
        // The birthday is shown with dots, 1950.01.02, and stored the same way.
        pickDate(1950, 1, 2);
        assertEquals("1950.01.02", text(a, R.id.tv_birthday));
        type(a, R.id.et_old_phone, "13900000009");
        tap(a, R.id.ly_juzhuqingkuang);
        SelectCommonActivity pick = next(SelectCommonActivity.class);
        assertEquals("现居住情况", text(pick, R.id.title_name));
        // Option index 3 of 4 is shown by its label and saved as livetype 4; the elder type at
        // index 1 likewise becomes oldtype 2.
        click(loaded(pick, R.id.listview, 4), 3);
        back(a, pick);
        assertEquals("入住机构", text(a, R.id.tv_juzhuqingkuang));
        type(a, R.id.et_jinji_person, "周明");
        // Both contact fields are filled but the elder type is missing, so submit is still
        // disabled.
        assertFalse(a.findViewById(R.id.tv_commit).isEnabled());
        type(a, R.id.et_jinji_phone, "13700000009");
        assertFalse(a.findViewById(R.id.tv_commit).isEnabled());
        tap(a, R.id.ly_old_type);
        SelectCommonActivity oldType = next(SelectCommonActivity.class);
        click(loaded(oldType, R.id.listview, 3), 1);
        back(a, oldType);
        assertTrue(a.findViewById(R.id.tv_commit).isEnabled());
        // A single space counts as empty for the ID number.
        type(a, R.id.et_shenfen_num, " ");
        assertFalse(a.findViewById(R.id.tv_commit).isEnabled());
        type(a, R.id.et_shenfen_num, "110101195001010011");

        File photo = new File(Environment.getExternalStorageDirectory(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(a, R.id.sdv_head);
        MultiImageSelectorActivity selector = next(MultiImageSelectorActivity.class);
        click((ListView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0), 0);
        back(a, selector);

        // The file is removed after it was selected, so compressing it on submit fails.
        assertTrue(photo.delete());
        tap(a, R.id.tv_commit);
        waitUntil(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        tap(a, R.id.tv_commit);
        waitUntil(a::isFinishing);
        // The list behind reloads after the save, from 3 rows to 4.
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        // The new elder is found by name to get its id; its photo path shows the upload went under
        // upload/.
        JSONObject added = post(ApiHttpClient.SELECT_OLD_LIST, "i_id", "1", "search", "周文").getJSONArray("data").getJSONObject(0);
        assertTrue(added.getString("photo").startsWith("upload/"));
        JSONObject info = post(ApiHttpClient.GET_OLD_INFO, "id", added.getString("id")).getJSONObject("data");
        assertEquals("1", info.getString("sex"));
        assertEquals("1950.01.02", info.getString("birthday"));
        assertEquals("4", info.getString("livetype"));
        assertEquals("2", info.getString("oldtype"));
        assertEquals("周明", info.getString("contact"));
    }
}
