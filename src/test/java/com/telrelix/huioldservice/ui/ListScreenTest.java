/*
 * Base for the list-screen tests. Each test first logs in and keeps the institution id that login
 * saved to preferences. start builds screens through Robolectric and records their controllers,
 * which the @After method tears down in order. rows waits until a list's adapter holds exactly the
 * expected count. row binds one row from the adapter, and data unwraps the "data" object of a
 * server post.
 */
package com.telrelix.huioldservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the list-screen tests: logged in, screens started as the app starts them and
 * destroyed afterwards (their EventBus subscriptions with them), rows read as the list binds them.
 */
public abstract class ListScreenTest extends UiTest {
    /**
     * Controllers of every screen opened through start, in start order, so destroyScreens can
     * reach each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    protected String institution;

    @Before
    public void logIn() throws Exception {
        login();
        // Read only after login has stored the value; it is null when login saved no institution
        // id.
        institution = PreferenceUtils.getPrefString(app, "institution_id", null);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : screens) {
            // Pause, stop, destroy is the reverse of what setup ran, so each screen ends its
            // lifecycle before the next test.
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        return c.setup().get();
    }

    /** The list once it holds count rows. */
    protected static ListView rows(View root, int count) {
        ListView list = root.findViewById(R.id.listview);
        // The count must match exactly: a list that has already grown past count never satisfies
        // the wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    protected static ListView rows(Activity a, int count) {
        return rows(a.getWindow().getDecorView(), count);
    }

    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row from its current data, not the
        // view shown on screen.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static JSONObject data(String url, String... params) throws Exception {
        return post(url, params).getJSONObject("data");
    }
}
