/*
 * Drives SplashActivity through the privacy dialog on first open and the routing to login or home.
 * It also covers the update dialog when the app reports a version older than the server's, and the
 * download screen's success and failure. Tests that skip the privacy step store the first-open
 * flag as false before launching. Screens the splash opens are only observed as started intents,
 * except the download screen, which is built from its captured intent so the download really runs.
 */
package com.telrelix.huioldservice.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.dialog.DownLoadDialogActivity;
import com.telrelix.huioldservice.dialog.PrivacyPolicyDialog;
import com.telrelix.huioldservice.dialog.UpdateDialog;
import com.telrelix.huioldservice.model.ModelVersion;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.CacheUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and the update check at launch. */
public class StartTest extends UiTest {

    private SplashActivity launch() {
        // setup runs create, start and resume and makes the window visible, so a dialog shown at
        // launch is already up when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void privacyAccepted() {
        // With the first-open flag stored as false, the splash skips the privacy dialog.
        CacheUtils.putBoolean(app, SplashActivity.IS_FIRST_OPEN, false);
    }

    @Test
    public void privacyRefusedClosesAndAcceptedIsStored() {
        SplashActivity refused = launch();
        dialog(PrivacyPolicyDialog.class).findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
        // Refusing leaves the flag unset, so it still reads as true and the second launch shows
        // the dialog again.
        assertTrue(CacheUtils.getBoolean(app, SplashActivity.IS_FIRST_OPEN, true));

        launch();
        dialog(PrivacyPolicyDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertFalse(CacheUtils.getBoolean(app, SplashActivity.IS_FIRST_OPEN, true));
        started(LoginActivity.class);
    }

    @Test
    public void currentVersionGoesToLoginWithoutUserAndHomeWithOne() throws Exception {
        privacyAccepted();
        launch();
        started(LoginActivity.class);
        // The LoginActivity start from the first launch was already consumed, so the next match
        // must come from the relaunch after login.
        login();
        launch();
        started(HomeActivity.class);
    }

    @Test
    public void newerVersionShowsNotesForcedHasNoSkipAndSkipGoesOn() throws Exception {
        privacyAccepted();
        installOldVersion();
        SplashActivity splash = launch();
        // Kept in a variable so the later cancel checks hit this optional dialog even after a
        // forced one is shown above it.
        UpdateDialog optional = (UpdateDialog) dialog(UpdateDialog.class);
        assertTrue(text(optional, R.id.tv_content).contains("2.优化用药提醒"));

        // Calls the update callback directly with compel set to 1; the latest dialog is then this
        // second, forced one, whose cancel is hidden.
        splash.onUpdate(1, JsonUtil.getInstance().parseJson("{\"version\":\"2.0.0\",\"compel\":1,\"msg\":\"必须更新\"}", ModelVersion.class), "");
        assertEquals(View.GONE, dialog(UpdateDialog.class).findViewById(R.id.tv_cancel).getVisibility());

        assertEquals(View.VISIBLE, optional.findViewById(R.id.tv_cancel).getVisibility());
        // Skipping the optional update goes on to login as if there were no update.
        optional.findViewById(R.id.tv_cancel).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void confirmDownloadsApkIntoWorkerDownloadAndStartsInstaller() throws Exception {
        privacyAccepted();
        String latest = installOldVersion();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        dialog(UpdateDialog.class).findViewById(R.id.tv_confirm).performClick();
        // Only the intent is taken from the splash; the download screen is then built from it
        // below.
        Intent download = started(DownLoadDialogActivity.class);

        DownLoadDialogActivity activity = Robolectric.buildActivity(DownLoadDialogActivity.class, download).setup().get();
        waitUntil(activity::isFinishing);
        // The file is named after the version the server returned, so a latest of 2.0.0 would give
        // worker_download/2.0.0.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), "worker_download/" + latest + ".apk");
        assertEquals("APK " + latest, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI under the app's FileProvider authority, not a plain
        // file path.
        assertEquals("com.telrelix.huioldservice.fileprovider", install.getData().getAuthority());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedDownloadSaysSo() {
        // This download is expected to fail, so the screen finishes and then shows its failure
        // toast.
        Intent intent = new Intent(app, DownLoadDialogActivity.class)
                .putExtra("file_name", "0.9.apk").putExtra("download_src", server.baseUrl() + "apk/0.9.apk");
        DownLoadDialogActivity activity = Robolectric.buildActivity(DownLoadDialogActivity.class, intent).setup().get();
        waitUntil(activity::isFinishing);
        toast("下载失败");
    }
}
