/*
 * Checks the elder list of an institution, its search, and the pinyin helpers behind the grouping.
 * The list test adds elders through the add API and reads every row from the adapter. It compares
 * names and visible letter headers, then touches the side bar to jump to a letter. The search test
 * opens the search screen from the list and matches on part of a name. The last test calls the
 * pinyin converters and PinyinComparator directly.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.telrelix.huioldservice.ui.common.PinyinComparator;
import com.telrelix.huioldservice.utils.Cn2Spell;
import com.telrelix.huioldservice.utils.TextPinyinUtil;
import com.telrelix.huioldservice.widget.SideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The A–Z list, the search, and the pinyin grouping they rest on.
 */
public class ElderListTest extends FilesTest {

    /**
     * Every field but the name is a fixed filler value. Only the name affects where the elder
     * sorts.
     */
    private static void addElder(String name) throws Exception {
        post(ApiHttpClient.GET_OLD_ADD, "i_id", "1", "name", name, "sex", "1", "idcard", "1", "birthday", "1950.01.01",
                "phone", "1", "livetype", "1", "contact", "c", "telphone", "1");
    }

    @Test
    public void listGroupsAToZAndJumpsByLetter() throws Exception {
        login();
        // Two Latin names and one beginning with a digit are added to institution 1.
        addElder("Anna");
        addElder("99号");
        addElder("Alice");
        OldPeopleListActivity a = start(OldPeopleListActivity.class, new Intent().putExtra("institution_id", "1"));
        // The 3 added elders plus the 3 already in institution 1 make 6 rows.
        ListView list = loaded(a, R.id.list_center, 6);
        List<String> names = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Building each row with getView and a null convertView reads every position, whether
            // or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            TextView letter = row.findViewById(R.id.tv_letter);
            headers.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        // Rows sort by initial letter. Within A, Anna and Alice keep the order they were added,
        // and 99号 falls into "#" after Z.
        assertEquals(Arrays.asList("Anna", "Alice", "李建国", "王秀英", "张桂兰", "99号"), names);
        // Only the first row of a group shows its letter, so Alice's header is blank.
        assertEquals(Arrays.asList("A", "", "L", "W", "Z", "#"), headers);

        // Shrinking the list to 60px makes it scrollable. Otherwise all rows fit and the first
        // visible position stays 0.
        list.getLayoutParams().height = 60;
        list.requestLayout();
        SideBar bar = a.findViewById(R.id.sidrbar);
        long now = SystemClock.uptimeMillis();
        // 25.5/27 of the bar's height is the middle of slot 25 of 27 equal slots (0-based). That
        // is Z if the bar lists A to Z then "#".
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 25.5f / 27, 0));
        // Z's group starts at row 4 (张桂兰), so the jump scrolls there.
        waitUntil(() -> list.getFirstVisiblePosition() == 4);

        // Row 2 is 李建国, whose detail opens with old_id 2.
        click(list, 2);
        assertEquals(2, next(OldDetailActivity.class).getIntent().getIntExtra("old_id", 0));
    }

    @Test
    public void emptyInstitutionShowsNoData() throws Exception {
        login();
        // Institution 99 has no elders, so the no-data view appears instead of rows.
        OldPeopleListActivity a = start(OldPeopleListActivity.class, new Intent().putExtra("institution_id", "99"));
        waitUntil(() -> a.findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFindsByKeywordWithinTheInstitution() throws Exception {
        login();
        OldPeopleListActivity list = start(OldPeopleListActivity.class, new Intent().putExtra("institution_id", "1"));
        tap(list, R.id.iv_right_search);
        OldPeopleSearchActivity s = next(OldPeopleSearchActivity.class);
        // "建国" is part of one name, 李建国, so one row comes back with id 2.
        type(s, R.id.et_search, "建国");
        tap(s, R.id.tv_search);
        click(loaded(s, R.id.listview, 1), 0);
        assertEquals(2, next(OldDetailActivity.class).getIntent().getIntExtra("old_id", 0));

        // 赵德明 is not in institution 1, so the search returns 0 rows and shows the no-data view.
        type(s, R.id.et_search, "赵德明");
        tap(s, R.id.tv_search);
        loaded(s, R.id.listview, 0);
        assertEquals(View.VISIBLE, s.findViewById(R.id.rel_no_data).getVisibility());
    }

    @Test
    public void pinyinSortsAToZWithOthersLast() {
        // Both converters return lowercase pinyin, and digits pass through unchanged.
        assertEquals("zhangguilan", Cn2Spell.getPinYin("张桂兰"));
        assertEquals("99hao", TextPinyinUtil.getInstance().getPinyin("99号"));
        List<GroupMemberBean> rows = new ArrayList<>();
        for (String letter : new String[]{"#", "Z", "A", "L"}) {
            GroupMemberBean b = new GroupMemberBean();
            b.setSortLetters(letter);
            rows.add(b);
        }
        // The comparator sorts letters A to Z and puts "#" after them.
        Collections.sort(rows, new PinyinComparator());
        List<String> sorted = new ArrayList<>();
        for (GroupMemberBean b : rows) {
            sorted.add(b.getSortLetters());
        }
        assertEquals(Arrays.asList("A", "L", "Z", "#"), sorted);
    }
}
