package com.telrelix.huioldservice;

import android.os.Looper;

import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelUser;
import com.telrelix.huioldservice.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend on 127.0.0.1, re-seeded before each test, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USERNAME = "13800000000";
    public static final String PASSWORD = "123456";
    protected static StubServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        pointAppAt(server);
    }

    /** Lets ButterKnife's click debouncer re-enable itself before the next test. */
    @After
    public void runPendingPosts() {
        idle();
    }

    /** What the tests and the start command do instead of the real backend's fixed addresses. */
    public static void pointAppAt(StubServer s) {
        ApiHttpClient.API_URL = s.baseUrl();
        ApiHttpClient.IMG_URL = s.baseUrl() + "img/";
        ApiHttpClient.invalidateApi();
        ApiHttpClient.VERSION_UPDATE = s.baseUrl() + "/Api/Version/version_update";
        ApiHttpClient.setTokenInfo(null, null);
    }

    /** Logs the staff user in through the server and stores it as LoginActivity does; also picks the first institution as FragmentHome does. */
    protected ModelUser login() throws Exception {
        JSONObject data = post(ApiHttpClient.LOGIN, "username", USERNAME, "password", PASSWORD).getJSONObject("data");
        ModelUser user = new ModelUser();
        user.setId(data.getString("id"));
        user.setName(data.getString("name"));
        user.setUsername(data.getString("username"));
        user.setToken(data.getString("token"));
        user.setLogin_type(data.getString("login_type"));
        UserSql.getInstance().save(user);
        BaseApplication.setUser(user);
        ApiHttpClient.setToken(user.getToken());
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "login_type", user.getLogin_type());
        JSONArray institutions = post(ApiHttpClient.SELECT_INSTITUTION, "login_type", user.getLogin_type()).getJSONArray("data");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "institution_id", institutions.getJSONObject(0).getString("id"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "institution_name", institutions.getJSONObject(0).getString("name"));
        return user;
    }

    /** A direct call to the server, as the app would make it, for checking what it now holds. */
    protected static JSONObject post(String url, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        if (ApiHttpClient.TOKEN != null) {
            body.add("token", ApiHttpClient.TOKEN);
        }
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) while the network threads work, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met within 10 s");
    }
}
