/*
 * Each test logs in first, which stores the first institution as the chosen one, then builds
 * HomeActivity fully set up and works its views. The tests cover the bottom tabs and the back key,
 * the institution picker round trip, and the grid tiles. shown identifies the active tab by hidden
 * state, since the tab fragments stay in the manager and are hidden, not replaced.
 */
package com.telrelix.huioldservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.ui.files.OldPeopleListActivity;
import com.telrelix.huioldservice.ui.files.OldServiceWarmActivity;
import com.telrelix.huioldservice.ui.files.SelectCommonActivity;
import com.telrelix.huioldservice.ui.fragment.FragmentHome;
import com.telrelix.huioldservice.ui.fragment.FragmentMy;
import com.telrelix.huioldservice.ui.huodong.HuodongListActivity;
import com.telrelix.huioldservice.ui.medicationrecords.YongyaoRecordListActivity;
import com.telrelix.huioldservice.ui.news.NewsListActivity;
import com.telrelix.huioldservice.ui.statistics.OldFileStatisticsActivity;
import com.telrelix.huioldservice.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, the institution and the home tiles. */
public class HomeTest extends UiTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    private HomeActivity open() {
        // setup runs create, start, resume and visible, so the fragments and grid exist before a
        // test touches them.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shown(HomeActivity home) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only BaseFragment instances count, so other fragments the manager holds do not break
            // the single-visible check.
            if (f instanceof BaseFragment && !f.isHidden()) {
                shown.add(f);
            }
        }
        // Two visible tabs would mean a switch failed to hide the old one.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceExits() {
        HomeActivity home = open();
        assertTrue(shown(home) instanceof FragmentHome);
        home.findViewById(R.id.fl_bottom_my).performClick();
        idle();
        assertTrue(shown(home) instanceof FragmentMy);
        // The selected tab's label takes the orange_bg colour.
        assertEquals(home.getResources().getColor(R.color.orange_bg), ((TextView) home.findViewById(R.id.txt_my)).getCurrentTextColor());
        home.findViewById(R.id.fl_bottom_home).performClick();
        idle();
        assertTrue(shown(home) instanceof FragmentHome);

        // The first back press only arms exit; the second, sent with no looper run in between,
        // finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstLoadPicksFirstInstitutionAndPickerChangesIt() {
        // Removing the stored institution makes HomeActivity fetch the list itself and pick the
        // first entry, id 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("institution_id").remove("institution_name").commit();
        HomeActivity home = open();
        waitUntil(() -> "阳光养老院".equals(text(home, R.id.tv_community)));
        assertEquals("1", PreferenceUtils.getPrefString(app, "institution_id", null));

        home.findViewById(R.id.ly_community).performClick();
        Intent pick = started(SelectCommonActivity.class);
        SelectCommonActivity picker = Robolectric.buildActivity(SelectCommonActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second institution. The picker's result is handed to home by hand, because
        // the two activities are built separately and Robolectric does not route results between
        // them.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("康乐养老中心", text(home, R.id.tv_community));
        assertEquals("2", PreferenceUtils.getPrefString(app, "institution_id", null));
        assertEquals("康乐养老中心", PreferenceUtils.getPrefString(app, "institution_name", null));
    }

    @Test
    public void sixTilesOpenTheirScreens() {
        HomeActivity home = open();
        GridView grid = home.findViewById(R.id.gridview1);
        // Listed in grid order, positions 0 to 5.
        List<Class<? extends Activity>> screens = Arrays.asList(OldPeopleListActivity.class, OldServiceWarmActivity.class,
                YongyaoRecordListActivity.class, NewsListActivity.class, HuodongListActivity.class, OldFileStatisticsActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Position and id are both i, and each click must start the matching screen.
            grid.performItemClick(null, i, i);
            Intent intent = started(screens.get(i));
            // The first tile is also checked for the institution id and name stored at login.
            if (i == 0) {
                assertEquals("1", intent.getStringExtra("institution_id"));
                assertEquals("阳光养老院", intent.getStringExtra("tv_community"));
            }
        }
    }
}
