/*
 * Checks the 我的 tab of the home screen. Before each test the user logs in, HomeActivity is built
 * and the tab is clicked. The tests then check the loaded profile, a refresh that fails, the
 * version check both ways, and logout. Logout must clear the stored user, the in-memory user, the
 * HTTP token and two preferences.
 */
package com.telrelix.huioldservice.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.dialog.CommomDialog;
import com.telrelix.huioldservice.dialog.DownLoadDialogActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.UiTest;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The profile (and a refresh that fails), the update check and logout on the 我的 tab. */
public class MyTabTest extends UiTest {
    /**
     * Rebuilt before each test by openMyTab.
     */
    private HomeActivity home;

    @Before
    public void openMyTab() throws Exception {
        login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Running the looper lets the tab switch and the fragment's first load start before any
        // test reads views.
        home.findViewById(R.id.fl_bottom_my).performClick();
        idle();
    }

    @Test
    public void profileIsShown() {
        waitUntil(() -> "王护理".equals(text(home, R.id.tv_name)));
        assertEquals("13800000000", text(home, R.id.tv_phone));
        assertEquals("400-800-1234", text(home, R.id.tv_call_num));
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        waitUntil(() -> "王护理".equals(text(home, R.id.tv_name)));
        // The profile has already loaded by this point. Pointing the index endpoint at a closed
        // local port makes only the next refresh fail, which shows the network toast and must stop
        // the spinner.
        ApiHttpClient.SITE_INDEX = "http://127.0.0.1:1/";
        // FragmentMy is found among the home screen's fragments by type.
        Fragment my = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentMy).findFirst().get();
        SmartRefreshLayout refresh = my.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        toast("网络异常，请检查网络设置");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void newerVersionOpensDownload() throws Exception {
        // installOldVersion returns the newest version string. For a value x, the download gets
        // file_name "vx.apk" and URL baseUrl + "apk/x.apk".
        String latest = installOldVersion();
        home.findViewById(R.id.rl_update).performClick();
        waitUntil(() -> "检测到最新版本".equals(text(dialog(CommomDialog.class), R.id.tv_content)));
        dialog(CommomDialog.class).findViewById(R.id.tv_confirm).performClick();
        Intent download = started(DownLoadDialogActivity.class);
        assertEquals("v" + latest + ".apk", download.getStringExtra("file_name"));
        assertEquals(server.baseUrl() + "apk/" + latest + ".apk", download.getStringExtra("download_src"));
    }

    @Test
    public void currentVersionToastsServerMsg() {
        // Without installOldVersion the app counts as up to date, and the server's message is
        // toasted.
        home.findViewById(R.id.rl_update).performClick();
        toast("已是最新版本");
    }

    @Test
    public void logoutClearsUserTokenAndPrefsThenOpensLogin() {
        // Logout acts only after the confirm dialog. It then opens LoginActivity with a "logout"
        // extra.
        home.findViewById(R.id.tv_logout).performClick();
        dialog(CommomDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertEquals("logout", started(LoginActivity.class).getStringExtra("logout"));
        assertNull(UserSql.getInstance().hasLoginUser());
        assertNull(BaseApplication.getLoginUser());
        assertNull(ApiHttpClient.TOKEN);
        assertNull(PreferenceUtils.getPrefString(app, "login_type", null));
        assertNull(PreferenceUtils.getPrefString(app, "institution_id", null));
    }
}
