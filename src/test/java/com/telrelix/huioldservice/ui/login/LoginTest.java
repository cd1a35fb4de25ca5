/*
 * Checks LoginActivity. submit builds a fresh activity, fills both fields and clicks login. An
 * empty password is refused with a toast and no dialog. A good login stores the user and token,
 * sets the login type, opens home and finishes. A wrong password toasts the server's message and
 * stores nothing.
 */
package com.telrelix.huioldservice.ui.login;

import android.widget.EditText;

import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelUser;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.UiTest;
import com.telrelix.huioldservice.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in. */
public class LoginTest extends UiTest {

    /**
     * Returns the activity so a test can check whether it finished.
     */
    private LoginActivity submit(String username, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(username);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void emptyFieldIsRefusedWithoutRequest() {
        submit(USERNAME, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No dialog appeared, so the refusal happened before any request was shown as in progress.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodLoginStoresUserTokenAndTypeThenOpensHome() throws Exception {
        LoginActivity a = submit(USERNAME, PASSWORD);
        started(HomeActivity.class);
        assertTrue(a.isFinishing());
        ModelUser user = UserSql.getInstance().hasLoginUser();
        assertEquals("王护理", user.getName());
        // The token must match across the database, the application and the HTTP client.
        assertEquals(user.getToken(), BaseApplication.getLoginUser().getToken());
        assertEquals(user.getToken(), ApiHttpClient.TOKEN);
        assertEquals("1", PreferenceUtils.getPrefString(app, "login_type", null));
        // A call to the index endpoint afterwards returns status 1.
        assertEquals(1, post(ApiHttpClient.SITE_INDEX).getInt("status"));
    }

    @Test
    public void wrongPasswordShowsServerMsg() {
        submit(USERNAME, "000000");
        toast("用户名或密码错误");
        // A failed login leaves no user in the database.
        assertNull(UserSql.getInstance().hasLoginUser());
    }
}
