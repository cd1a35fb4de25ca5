/*
 * Drives the push receivers through broadcasts and direct onReceive calls, then checks what
 * Robolectric records. It covers the posted notification and its channel, the stored registration
 * ID, the raw sound the receiver's SoundPool loaded, and the activity a tapped or opened
 * notification starts. message builds the shared push payload for a given sound_type, and receive
 * sends it, idles the looper and returns the first posted notification. The login-dependent cases
 * call AppTest's login first.
 */
package com.telrelix.huioldservice.jpush;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.telrelix.huioldservice.AppTest;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.SplashActivity;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    /**
     * Ordered by sound type: type i + 3 plays RAWS[i], so types 3 to 6 map in order and types 1
     * and 2 load none of these.
     */
    private static final int[] RAWS = {R.raw.push_new, R.raw.push_zp, R.raw.push_jieshou, R.raw.push_refuse};
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent message(String soundType) {
        // The EXTRA JSON carries url_type 2 and a data object with id 7 and the sound type; the
        // tap tests expect that id back as j_id.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", "新工单")
                .putExtra("cn.jpush.android.MESSAGE", "请及时处理")
                .putExtra("cn.jpush.android.EXTRA", "{\"url_type\":\"2\",\"data\":{\"id\":\"7\",\"sound_type\":\"" + soundType + "\"}}");
    }

    private Notification receive(String soundType) {
        app.sendBroadcast(message(soundType));
        idle();
        // Robolectric starts each test with a fresh application, so index 0 is the notification
        // this broadcast posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void registrationStoresRegId() {
        // Sent as a broadcast, so it reaches the receiver through its registered action rather
        // than a direct call.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a"));
        idle();
        assertEquals("1a0018970a", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("reg_id", null));
    }

    @Test
    public void messageShowsNotificationOnAppChannel() {
        Notification notification = receive("2");
        assertEquals("channel_normmal", notification.getChannelId());
        assertEquals("新工单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请及时处理", notification.extras.getString(Notification.EXTRA_TEXT));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read from the channel on the manager, because from Android O the sound belongs to the
        // channel, not the notification.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel("channel_normmal").getSound());
        // A tap first goes to a broadcast receiver, not straight to an activity.
        assertTrue(shadowOf(notification.contentIntent).isBroadcastIntent());
        assertEquals(NotificationClickReceiver.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void soundTypeChoosesRawSound() {
        // A new receiver per type, so its SoundPool holds only that type's load.
        for (int type = 1; type <= 6; type++) {
            MyReceiver receiver = new MyReceiver();
            receiver.onReceive(app, message(String.valueOf(type)));
            final ShadowSoundPool pool = shadowOf(receiver.soundPool);
            for (int i = 0; i < RAWS.length; i++) {
                final int raw = RAWS[i];
                if (type == i + 3) {
                    // notifyResourceLoaded throws IllegalArgumentException for a raw that was
                    // never loaded, so the throw proves the raw was not loaded, and a loaded raw
                    // must play once its load is reported; type 4 plays only RAWS[1].
                    pool.notifyResourceLoaded(raw, true);
                    assertTrue(pool.wasResourcePlayed(raw));
                } else {
                    assertThrows(IllegalArgumentException.class, () -> pool.notifyResourceLoaded(raw, true));
                }
            }
        }
    }

    @Test
    public void tapWhenLoggedInOpensHomeThroughSplash() throws Exception {
        login();
        // Clearing the first-open flag makes SplashActivity take its returning-user path.
        CacheUtils.putBoolean(app, SplashActivity.IS_FIRST_OPEN, false);
        // send() fires the PendingIntent into the click receiver, and idle lets the receiver start
        // its activity.
        receive("1").contentIntent.send();
        idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Splash is built by hand because Robolectric only records started intents; waitUntil then
        // runs the looper until splash starts its own next activity.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("jpush", home.getStringExtra("from"));
        assertEquals("7", home.getStringExtra("j_id"));
    }

    @Test
    public void tapWithoutUserWhileRunningOpensLogin() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, HomeActivity.class);
        // A running task with HomeActivity on top makes the app look alive, and with no login()
        // call the tap must lead to LoginActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        receive("1").contentIntent.send();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedInForegroundWhenLoggedInOpensHome() throws Exception {
        login();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Marks the app's process as foreground, so the opened broadcast starts HomeActivity
        // directly, carrying the same extras as a received message.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(message("1")));
        idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("jpush", home.getStringExtra("from"));
    }
}
