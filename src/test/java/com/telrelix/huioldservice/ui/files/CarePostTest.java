/*
 * Tests the care-post screens against the test server. They cover the care list filtered by
 * institution or by one elder, paging and refresh, deleting a post, publishing one with a photo,
 * and the image grid and viewer. Rows are compared with what serverPosts reads from page 1 of the
 * same endpoint, so both sides see one data set. Pickers and selectors are not run; their results
 * are handed back with receiveResult. In the delete and publish tests the overview of elder 1
 * stays open to check that its post count follows.
 */
package com.telrelix.huioldservice.ui.files;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelItemServiceWarm;
import com.telrelix.huioldservice.ui.ListScreenTest;
import com.telrelix.huioldservice.ui.files.adapter.AdapterOldServiceWarm;
import com.telrelix.huioldservice.widget.PhotoViewPagerAcitivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarePostTest extends ListScreenTest {

    /**
     * Opens the care list with one filter extra, i_id for an institution or p_id for one elder,
     * and waits for exactly that many rows.
     */
    private OldServiceWarmActivity careList(String extra, String value, int rows) {
        OldServiceWarmActivity a = start(OldServiceWarmActivity.class, new Intent().putExtra(extra, value));
        rows(a, rows);
        return a;
    }

    private JSONArray serverPosts(String... filter) throws Exception {
        // Adds page 1 after the filter pairs. For example, the pair i_id, 7 becomes i_id, 7, p, 1,
        // which asks for the first page the list itself loads.
        String[] params = Arrays.copyOf(filter, filter.length + 2);
        params[filter.length] = "p";
        params[filter.length + 1] = "1";
        return data(ApiHttpClient.PENSION_CARE_LIST, params).getJSONArray("list");
    }

    @Test
    public void institutionPostsShowElderAndAddEntryAndAnImageOpensTheViewer() throws Exception {
        // The logged-in institution starts with three posts.
        OldServiceWarmActivity a = careList("i_id", institution, 3);
        ListView list = a.findViewById(R.id.listview);
        // Index 0 of the server page is matched against row 0, so both are expected in the same
        // order, newest first.
        JSONObject newest = serverPosts("i_id", institution).getJSONObject(0);
        View first = row(list, 0);
        assertEquals(newest.getString("p_name"), text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.sdv_head).getVisibility());
        assertEquals(newest.getString("content"), text(first, R.id.tv_content));
        assertEquals("发布人：" + newest.getString("user_name"), text(first, R.id.tv_fabu_person));
        // The add entry in the title bar appears on the institution view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());

        first.findViewById(R.id.iv_single_img).performClick();
        Intent viewer = started(PhotoViewPagerAcitivity.class);
        // The viewer receives full URLs, IMG_URL followed by the relative img path.
        String img = ApiHttpClient.IMG_URL + newest.getJSONArray("img").getJSONObject(0).getString("img");
        assertEquals(Arrays.asList(img), viewer.getStringArrayListExtra("img_list"));

        // The row count is read from the server, so this part does not depend on how many posts
        // elder 1 has.
        OldServiceWarmActivity one = careList("p_id", "1", serverPosts("p_id", "1").length());
        View row = row(one.findViewById(R.id.listview), 0);
        // Filtered to one elder, the row hides name and head, and the screen hides the add entry.
        assertEquals(View.GONE, row.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.sdv_head).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void loadMoreStopsAtTotalPagesAndRefreshStartsOver() throws Exception {
        // Nine more posts make 12 for the institution (3 + 9), so page one shows 10 and page two
        // the other 2.
        for (int i = 0; i < 9; i++) {
            post(ApiHttpClient.SBMMIT_WARM, "p_id", "1", "content", "第" + i + "条");
        }
        OldServiceWarmActivity a = careList("i_id", institution, 10);
        ListView list = a.findViewById(R.id.listview);
        scrollToEnd(list);
        // Scrolling to the last row loads the next page; 12 rows means page two appended its 2.
        rows(a, 12);
        for (int i = 0; i < 10; i++) {
            post(ApiHttpClient.SBMMIT_WARM, "p_id", "1", "content", "新" + i);
        }
        // The server now holds 22 posts, yet another scroll to the end must leave the list at 12.
        scrollToEnd(list);
        // When nothing loads there is no event to wait for, so the test waits a fixed 500 ms
        // before checking the count.
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(12, list.getAdapter().getCount());

        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // With 22 posts newest first, index 9 is "新0", one of the posts added after the list
        // loaded. Seeing it in row 9 shows that page 1 was reloaded, not appended.
        String tenth = serverPosts("i_id", institution).getJSONObject(9).getString("content");
        waitUntil(() -> list.getAdapter().getCount() >= 10 && tenth.equals(text(row(list, 9), R.id.tv_content)));
    }

    private static void scrollToEnd(ListView list) {
        // Selecting row 0 and waiting for it first makes the jump to the last row a real scroll
        // change, even if the list already sat at its end.
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        list.setSelection(list.getAdapter().getCount() - 1);
    }

    @Test
    public void deleteAfterConfirmRemovesRowAndOverviewCountFollows() throws Exception {
        // Opened first so its post count can be seen to follow the deletion made in the list.
        OldDetailActivity overview = start(OldDetailActivity.class, new Intent().putExtra("old_id", 1));
        waitUntil(() -> "共2条动态".equals(text(overview, R.id.tv_dongtai_num)));
        OldServiceWarmActivity a = careList("p_id", "1", 2);
        ListView list = a.findViewById(R.id.listview);
        // Kept so the server check can show that this post, and not another, was removed.
        String id = ((ModelItemServiceWarm) list.getAdapter().getItem(0)).getId();

        row(list, 0).findViewById(R.id.fl_delete).performClick();
        // Confirms the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        rows(a, 1);
        waitUntil(() -> "共1条动态".equals(text(overview, R.id.tv_dongtai_num)));
        JSONArray left = serverPosts("p_id", "1");
        assertEquals(1, left.length());
        assertFalse(id.equals(left.getJSONObject(0).getString("id")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishNeedsElderAndTextThenUploadsPhotoAndListRefreshes() throws Exception {
        OldDetailActivity overview = start(OldDetailActivity.class, new Intent().putExtra("old_id", 1));
        waitUntil(() -> "共2条动态".equals(text(overview, R.id.tv_dongtai_num)));
        OldServiceWarmActivity careList = careList("i_id", institution, 3);
        careList.findViewById(R.id.iv_right).performClick();
        // Taken from the care list's own shadow, so that exact intent can be returned to it with
        // receiveResult at the end.
        Intent add = shadowOf(careList).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("type", 0));
        OldPeopleReleaseWarmActivity a = start(OldPeopleReleaseWarmActivity.class, add);
        TextView publish = a.findViewById(R.id.tv_right);

        publish.performClick();
        // Publishing without an elder is refused with a toast.
        toast("请选择老人");
        a.findViewById(R.id.ly_select_old).performClick();
        Intent pick = started(SelectOldPeopleActivity.class);
        assertEquals(institution, pick.getStringExtra("institution_id"));
        // Supplies the picker's result directly; the form shows the returned name.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("p_id", "1").putExtra("name", "张桂兰"));
        assertEquals("张桂兰", text(a, R.id.tv_old_name));
        publish.performClick();
        toast("请输入关怀内容");
        // Neither refused attempt reached the server: it still holds three posts.
        assertEquals(3, serverPosts("i_id", institution).length());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.iv_add_img).performClick();
        Intent photos = started(MultiImageSelectorActivity.class);
        // The selector is opened allowing up to 9 photos.
        assertEquals(9, photos.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        File photo = File.createTempFile("care", ".jpg");
        // Random pixels from a fixed seed compress poorly, so the 640 by 480 JPEG at quality 90
        // stays above 100 KB.
        int[] noise = new Random(1).ints(640 * 480).toArray();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(noise, 640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(photo.length() > 100 * 1024);
        shadowOf(a).receiveResult(photos, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // One picked path gives one thumbnail in the form.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ly_imgs)).getChildCount());
        type(a, R.id.et_content, "今天精神很好");
        publish.performClick();

        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        waitUntil(() -> "共3条动态".equals(text(overview, R.id.tv_dongtai_num)));
        JSONObject post = serverPosts("p_id", "1").getJSONObject(0);
        assertEquals("今天精神很好", post.getString("content"));
        String img = ApiHttpClient.IMG_URL + post.getJSONArray("img").getJSONObject(0).getString("img");
        // Downloads the uploaded image. It must be smaller than the source file and still decode,
        // so it was compressed before upload.
        byte[] sent = new OkHttpClient().newCall(new Request.Builder().url(img).build()).execute().body().bytes();
        assertTrue(sent.length < photo.length());
        assertNotNull(BitmapFactory.decodeByteArray(sent, 0, sent.length));

        // Returning RESULT_OK for the add intent makes the care list reload, now with 4 rows and
        // the new post first.
        shadowOf(careList).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = rows(careList, 4);
        assertEquals("今天精神很好", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void oneImageShowsAloneAndTwoToNineInTheGridWhichOpensAllOfThem() {
        // A bare Activity serves only as a context for the adapter.
        Activity a = start(Activity.class, new Intent());
        StringBuilder twelve = new StringBuilder();
        // Builds 12 image entries, p0.png to p11.png, for the third post.
        for (int i = 0; i < 12; i++) {
            twelve.append(i == 0 ? "" : ",").append("{\"img\":\"p").append(i).append(".png\"}");
        }
        ModelItemServiceWarm page = new Gson().fromJson("{\"list\":[{\"img\":[{\"img\":\"a.png\"}]},"
                + "{\"img\":[{\"img\":\"a.png\"},{\"img\":\"b.png\"}]},{\"img\":[" + twelve + "]}]}", ModelItemServiceWarm.class);
        ListView parent = new ListView(a);
        parent.setAdapter(new AdapterOldServiceWarm(a, R.layout.item_service_warm, page.getList(), null, 0));

        View one = row(parent, 0);
        assertEquals(View.VISIBLE, one.findViewById(R.id.iv_single_img).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.nine_grid_layout).getVisibility());
        ViewGroup two = row(parent, 1).findViewById(R.id.nine_grid_layout);
        assertEquals(View.VISIBLE, two.getVisibility());
        assertEquals(2, two.getChildCount());
        View many = row(parent, 2);
        ViewGroup grid = many.findViewById(R.id.nine_grid_layout);
        assertEquals(View.GONE, many.findViewById(R.id.iv_single_img).getVisibility());
        // Twelve images still give only 9 grid cells.
        assertEquals(9, grid.getChildCount());

        // Cell 8 opens the viewer at position 8 with all 12 URLs, so images past the grid can be
        // reached by paging.
        grid.getChildAt(8).performClick();
        Intent viewer = started(PhotoViewPagerAcitivity.class);
        assertEquals(8, viewer.getIntExtra("position", -1));
        assertEquals(12, viewer.getStringArrayListExtra("img_list").size());
        assertEquals(ApiHttpClient.IMG_URL + "p11.png", viewer.getStringArrayListExtra("img_list").get(11));
    }

    @Test
    public void viewerPagesFromPositionAndDeletesOnlyWhenAllowed() {
        // The hosts are never contacted; only the list and the position are checked.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://h/1.png", "http://h/2.png", "http://h/3.png"));
        Intent intent = new Intent().putStringArrayListExtra("img_list", urls).putExtra("position", 1);
        PhotoViewPagerAcitivity plain = start(PhotoViewPagerAcitivity.class, intent);
        ViewPager pager = plain.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Without isShowDelete the delete action stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_delete).getVisibility());

        PhotoViewPagerAcitivity editable = start(PhotoViewPagerAcitivity.class, new Intent(intent).putExtra("isShowDelete", true));
        // Deletes the current page, index 1, so 2.png is dropped from the result list.
        editable.findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList("http://h/1.png", "http://h/3.png"), shadowOf(editable).getResultIntent().getStringArrayListExtra("img_list"));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }
}
