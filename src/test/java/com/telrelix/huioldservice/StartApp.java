/*
 * Starts a local server and points the app at it. It then builds the activity named by the launch
 * intent, follows whatever activity each screen starts, and accepts the privacy dialog whenever it
 * shows. When a screen starts nothing within 100 rounds, its visible texts are printed and its
 * decor view is drawn into a PNG.
 */
package com.telrelix.huioldservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelix.huioldservice.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stand-in backend on a loopback port, the app pointed at it, and the launcher
 * activity started as a device starts it; follows the screens it opens and prints their texts, then writes
 * target/start.png of the screen it reaches. Not part of the test suite (run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        AppTest.pointAppAt(server);
        System.out.println("backend stand-in: " + server.baseUrl());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The loop ends once a screen starts no further activity, and activity then holds the last
        // screen built.
        while (intent != null) {
            // Each screen is built with the intent that started it, so the extras one screen
            // passes reach the next.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            // Up to 100 rounds, each running 100 ms of main-looper time and sleeping 20 ms of real
            // time, so posted delays run and background threads have time to answer.
            for (int i = 0; next == null && i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Checked each round, not once, because the latest dialog may show at any point of
                // the wait.
                if (dialog instanceof PrivacyPolicyDialog && dialog.isShowing()) {
                    print("dialog on " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                    System.out.println("-> 同意 (first launch)");
                    dialog.findViewById(R.id.tv_confirm).performClick();
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
        View root = activity.getWindow().getDecorView();
        print("screen " + activity.getClass().getSimpleName(), root);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View v) {
        // A view that is not visible is skipped together with all its children, so only what the
        // screen shows is printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
