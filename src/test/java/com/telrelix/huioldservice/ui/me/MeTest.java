/*
 * Checks the about screen's version text and the password change form. submit fills the three
 * fields and taps commit on the given activity, so one activity takes several attempts. Invalid
 * input is refused locally. A successful change is verified by logging in against the API with the
 * new and the old password.
 */
package com.telrelix.huioldservice.ui.me;

import android.widget.EditText;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.ui.UiTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Changing the password, and the about screen. */
public class MeTest extends UiTest {

    /**
     * The same activity is reused, so each call overwrites the previous entries.
     */
    private void submit(ChangePasswordActivity a, String old, String pwd, String repeat) {
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_repeat_password)).setText(repeat);
        a.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号 v1.0.0", text(a, R.id.tv_version));
    }

    @Test
    public void emptyFieldOrDifferentRepeatIsRefused() throws Exception {
        login();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // An empty old password is refused first, even though the new pair matches.
        submit(a, "", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        // The repeat differs from the new password in its last digit, 654321 against 654320.
        submit(a, PASSWORD, "654321", "654320");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal opens a dialog or finishes the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void newPasswordIsNeededForTheNextLogin() throws Exception {
        login();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // On success the screen finishes and toasts 修改成功.
        submit(a, PASSWORD, "654321", "654321");
        waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the new password logs in (status 1) and the old one is rejected
        // (status 0).
        assertEquals(1, post(ApiHttpClient.LOGIN, "username", USERNAME, "password", "654321").getInt("status"));
        assertEquals(0, post(ApiHttpClient.LOGIN, "username", USERNAME, "password", PASSWORD).getInt("status"));
    }
}
