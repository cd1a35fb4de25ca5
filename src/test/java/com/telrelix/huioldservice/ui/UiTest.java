package com.telrelix.huioldservice.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telrelix.huioldservice.AppTest;
import com.telrelix.huioldservice.http.ApiHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: waiting for a started screen, a dialog or a toast, and reading texts.
 */
public abstract class UiTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** The next started activity that matches; the ones before it are dropped. */
    protected Intent started(Predicate<Intent> match) {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected Intent started(Class<? extends Activity> screen) {
        return started(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    protected static Dialog dialog(Class<? extends Dialog> type) {
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Makes the app report an old version, as if an old build were installed; returns the server's newer one. */
    protected String installOldVersion() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.1";
        return post(ApiHttpClient.VERSION_UPDATE, "version", "v0.0.1").getJSONObject("data").getString("version");
    }
}
