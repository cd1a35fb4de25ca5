/*
 * Robolectric tests of the news list, the activity list, the shared detail screen and
 * StringUtils.getDateToString. NewsDetailActivity serves three kinds chosen by the type extra: 0
 * news, 1 activity, 2 notice. Expected values are fetched from the API before each screen starts.
 * Body text is checked through the WebView shadow's last loadDataWithBaseURL call. A news read
 * count rises by one when its detail is loaded, which the first and third tests rely on.
 */
package com.telrelix.huioldservice.ui.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.ui.ListScreenTest;
import com.telrelix.huioldservice.ui.huodong.HuodongListActivity;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.widget.EnhanceTabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsAndActivitiesTest extends ListScreenTest {

    /**
     * Waits until the title is filled, the sign that the detail load has finished.
     */
    private NewsDetailActivity detail(Intent intent) {
        NewsDetailActivity d = start(NewsDetailActivity.class, intent);
        waitUntil(() -> !text(d, R.id.tv_title).isEmpty());
        return d;
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call the shadow WebView recorded. Callers
     * use contains, so any markup around the content does not matter.
     */
    private static String html(NewsDetailActivity d) {
        return shadowOf((WebView) d.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Server times are epoch seconds held as strings; this turns one into a yyyy-MM-dd local date
     * in the system zone, e.g. "0" gives 1970-01-01 in UTC.
     */
    private static String day(String seconds) {
        return Instant.ofEpochSecond(Long.parseLong(seconds)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    @Test
    public void newsRowOpensDetailAndItsReadCountGoesUpByOne() throws Exception {
        JSONArray news = post(ApiHttpClient.ARTICLE_LIST, "page", "1", "i_id", institution).getJSONArray("data");
        NewsListActivity a = start(NewsListActivity.class, new Intent().putExtra("i_id", institution));
        ListView list = rows(a, news.length());
        JSONObject first = news.getJSONObject(0);
        View row = row(list, 0);
        assertEquals(first.getString("title"), text(row, R.id.tv_title));
        assertEquals("来源：" + first.getString("source"), text(row, R.id.tv_laiyuan));
        assertEquals(first.getString("onclick"), text(row, R.id.tv_num));

        // Opens the first row as a news detail, type 0. Once that detail has loaded, the list row
        // is expected to show onclick + 1, so the test waits for it.
        list.performItemClick(row, 0, 0);
        Intent intent = started(NewsDetailActivity.class);
        assertEquals(first.getString("id"), intent.getStringExtra("id"));
        assertEquals(0, intent.getIntExtra("type", -1));
        detail(intent);
        String read = String.valueOf(first.getInt("onclick") + 1);
        waitUntil(() -> read.equals(text(row(list, 0), R.id.tv_num)));
    }

    @Test
    public void refreshAfterPagingReloadsTheFirstPage() throws Exception {
        JSONArray news = post(ApiHttpClient.ARTICLE_LIST, "page", "1", "i_id", institution).getJSONArray("data");
        NewsListActivity a = start(NewsListActivity.class, new Intent().putExtra("i_id", institution));
        ListView list = rows(a, news.length());
        // Pretends a second page was loaded. Pull-to-refresh must go back to page 1, so the
        // adapter holds one page's worth of rows, not an appended list.
        a.mPage = 2; // as after a second page was loaded
        // Fetched before the refresh so the refreshed row must show the server's current figure,
        // not the one loaded at start.
        String read = data(ApiHttpClient.ARTICLE_DETAIL, "id", news.getJSONObject(0).getString("id")).getString("onclick");
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(read, text(row(list, 0), R.id.tv_num));
        assertEquals(news.length(), list.getAdapter().getCount());
    }

    @Test
    public void detailShowsNewsActivityAndNotice() throws Exception {
        JSONObject item = post(ApiHttpClient.ARTICLE_LIST, "page", "1", "i_id", institution).getJSONArray("data").getJSONObject(0);
        NewsDetailActivity news = detail(new Intent().putExtra("id", item.getString("id")).putExtra("type", 0).putExtra("type_name", "资讯详情"));
        assertEquals(item.getString("title"), text(news, R.id.tv_title));
        assertEquals("发布人：" + item.getString("username"), text(news, R.id.tv_fabu_person));
        // Code "6" formats as yyyy-MM-dd HH:mm. The read count shows one more than the list had,
        // because loading this detail counts a read.
        assertEquals(StringUtils.getDateToString(item.getString("add_time"), "6"), text(news, R.id.tv_person_addtime));
        assertEquals("阅读 " + (item.getInt("onclick") + 1), text(news, R.id.tv_read_count));
        assertTrue(html(news).contains(data(ApiHttpClient.ARTICLE_DETAIL, "id", item.getString("id")).getString("content")));

        JSONObject act = data(ApiHttpClient.ACTIVITY_DETAIL, "id", "2");
        NewsDetailActivity activity = detail(new Intent().putExtra("id", "2").putExtra("type", 1).putExtra("type_name", "活动详情"));
        // In activity mode, the activity block is shown and the news block hidden. Status 2 is
        // labelled 进行中, and the start and end dates come from epoch seconds.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_huondong_cotainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_zixun_container).getVisibility());
        assertEquals(2, act.getInt("status"));
        assertEquals("进行中", text(activity, R.id.tv_status));
        assertEquals("开始日期：" + day(act.getString("startime")), text(activity, R.id.tv_start_time));
        assertEquals("结束日期：" + day(act.getString("endtime")), text(activity, R.id.tv_end_time));
        assertTrue(html(activity).contains(act.getString("content")));

        JSONObject notice = data(ApiHttpClient.SYSTEMARTICLE_DETAILS, "id", "1");
        NewsDetailActivity n = detail(new Intent().putExtra("id", "1").putExtra("type", 2).putExtra("type_name", "通知详情"));
        assertEquals(notice.getString("title"), text(n, R.id.tv_title));
        // A notice shows add_time as the server sends it, with no date formatting, unlike news.
        assertEquals(notice.getString("add_time"), text(n, R.id.tv_person_addtime));
        assertTrue(html(n).contains(notice.getString("content")));
    }

    @Test
    public void activityTabsLoadWhenFirstSelectedWithStatusLabelsAndRowOpensDetail() throws Exception {
        HuodongListActivity a = start(HuodongListActivity.class, new Intent().putExtra("institution_id", institution));
        TabLayout tabs = ((EnhanceTabLayout) a.findViewById(R.id.enhance_tab_layout)).getTabLayout();
        String[] titles = {"待开始", "进行中", "已结束", "全部"};
        String[] types = {"begin", "have", "over", "all"};
        View[] pages = new View[4];
        // Keys each page by its fragment's type argument, 0-3, so pages[i] matches tab i whatever
        // order the fragment manager keeps.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            pages[f.getArguments().getInt("type")] = f.getView();
        }
        JSONArray[] lists = new JSONArray[4];
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
            lists[i] = data(ApiHttpClient.ACTIVITY_LIST, "p", "1", "type", types[i], "i_id", institution).getJSONArray("list");
        }
        // Only tab 0 loads at start. waitUntil serves as a 300 ms pause to give any early load a
        // chance. Tabs 1-3 must still be empty and fill only when first selected.
        rows(pages[0], lists[0].length());
        long until = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > until);
        for (int i = 1; i < 4; i++) {
            assertEquals(0, ((ListView) pages[i].findViewById(R.id.listview)).getAdapter().getCount());
            tabs.getTabAt(i).select();
            rows(pages[i], lists[i].length());
        }

        ListView all = pages[3].findViewById(R.id.listview);
        // Status 1-3 map to these labels and 0 to an empty one; any other status would fall
        // outside the array.
        String[] labels = {"", "待开始", "进行中", "已结束"};
        int inApp = -1;
        for (int i = 0; i < lists[3].length(); i++) {
            JSONObject r = lists[3].getJSONObject(i);
            assertEquals(labels[r.getInt("status")], text(row(all, i), R.id.tv_status));
            // Keeps the first row whose type is "1". Clicking it opens the shared detail in
            // activity mode, type 1.
            inApp = inApp < 0 && "1".equals(r.getString("type")) ? i : inApp;
        }
        all.performItemClick(null, inApp, inApp);
        Intent intent = started(NewsDetailActivity.class);
        assertEquals(lists[3].getJSONObject(inApp).getString("id"), intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("活动详情", intent.getStringExtra("type_name"));
    }

    @Test
    public void dateFormatsByCode() throws Exception {
        // Builds epoch seconds from local time, so the expectations below do not depend on the
        // zone. Codes 1 and 6 give date and minute, 2 the date, 7 month-day and time, and 9 the
        // Chinese date. null, empty or non-numeric input gives "".
        String s = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-06-01 08:05").getTime() / 1000);
        assertEquals("2024-06-01 08:05", StringUtils.getDateToString(s, "1"));
        assertEquals("2024-06-01", StringUtils.getDateToString(s, "2"));
        assertEquals("2024-06-01 08:05", StringUtils.getDateToString(s, "6"));
        assertEquals("06-01 08:05", StringUtils.getDateToString(s, "7"));
        assertEquals("2024年06月01日", StringUtils.getDateToString(s, "9"));
        assertEquals("", StringUtils.getDateToString(null, "2"));
        assertEquals("", StringUtils.getDateToString("", "2"));
        assertEquals("", StringUtils.getDateToString("abc", "2"));
    }
}
