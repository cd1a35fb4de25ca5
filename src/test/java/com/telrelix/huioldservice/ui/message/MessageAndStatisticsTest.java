/*
 * Robolectric tests of the count statistics screen and the message screens. Each test first
 * fetches the expected data from the API with data() or post(), then starts the screen and
 * compares its rows with that response, so the tests hold for whatever the server returns. Row
 * clicks are checked through the intent that started() finds, without opening the next screen.
 */
package com.telrelix.huioldservice.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.ui.ListScreenTest;
import com.telrelix.huioldservice.ui.news.NewsDetailActivity;
import com.telrelix.huioldservice.ui.statistics.OldFileStatisticsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageAndStatisticsTest extends ListScreenTest {

    @Test
    public void statisticsShowTotalAndCountsByOldType() throws Exception {
        // The total line is set only after the asynchronous load, so the test waits on it. Then it
        // expects one TextView per list entry, in the same order, reading "name：count人".
        JSONObject counts = data(ApiHttpClient.PEOPLE_COUNT, "i_id", institution);
        OldFileStatisticsActivity a = start(OldFileStatisticsActivity.class, new Intent());
        waitUntil(() -> text(a, R.id.tv_total).equals("老人总数：" + counts.optInt("total") + "人"));
        ViewGroup rows = a.findViewById(R.id.ly_list);
        JSONArray list = counts.getJSONArray("list");
        assertEquals(list.length(), rows.getChildCount());
        for (int i = 0; i < list.length(); i++) {
            JSONObject r = list.getJSONObject(i);
            assertEquals(r.getString("name") + "：" + r.getInt("count") + "人", ((TextView) rows.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void messageTypesShowLatestAndOpenTheirLists() throws Exception {
        // The type screen gets one row per API entry. Row 0 is the system notices, with the latest
        // title and addtime from the response; row 1 is 用药提醒.
        JSONArray types = post(ApiHttpClient.MESSAGE_TYPE).getJSONArray("data");
        MessageTypeActivity a = start(MessageTypeActivity.class, new Intent());
        ListView list = rows(a, types.length());
        View notices = row(list, 0);
        assertEquals("系统公告", text(notices, R.id.tv_title));
        assertEquals(types.getJSONObject(0).getString("title"), text(notices, R.id.tv_content));
        assertEquals(types.getJSONObject(0).getString("addtime"), text(notices, R.id.tv_time));
        assertEquals("用药提醒", text(row(list, 1), R.id.tv_title));

        // A null view is enough for performItemClick here. Position 0 starts MessageListActivity
        // with type 1 and the type's name.
        list.performItemClick(null, 0, 0);
        Intent next = started(MessageListActivity.class);
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("系统公告", next.getStringExtra("type_name"));
    }

    @Test
    public void noticesListAndARowOpensTheNoticeDetail() throws Exception {
        JSONArray page = data(ApiHttpClient.SYSTEMARTICLE_LIST, "p", "1").getJSONArray("list");
        // Started with type 1, the list loads the SYSTEMARTICLE_LIST first page and takes its
        // title from type_name. A row click opens NewsDetailActivity in notice mode, type 2.
        MessageListActivity a = start(MessageListActivity.class, new Intent().putExtra("type", 1).putExtra("type_name", "系统公告"));
        assertEquals("系统公告", text(a, R.id.title_name));
        ListView list = rows(a, page.length());
        JSONObject first = page.getJSONObject(0);
        View row = row(list, 0);
        assertEquals(first.getString("title"), text(row, R.id.tv_title));
        assertEquals(first.getString("addtime"), text(row, R.id.tv_time));
        assertEquals(first.getString("content"), text(row, R.id.tv_content));

        list.performItemClick(null, 0, 0);
        Intent detail = started(NewsDetailActivity.class);
        assertEquals(first.getString("id"), detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals("通知详情", detail.getStringExtra("type_name"));
    }
}
