/*
 * Turns the caller's parameters into one POST request and its reply into exactly one listener
 * call, whether the request succeeds or fails.
 */
package com.telrelix.huioldservice.ui;

import android.content.Context;

import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelVersion;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a newer version exists. onUpdate gets the envelope's status, the
 * version (only when status is 1) and msg; a network failure reports status 0.
 */
public class Updateprester {
    /**
     * Called from both outcomes of every request, so it must not be null.
     */
    private UpdateListener listener;

    /**
     * The context is accepted but not kept; only the listener is stored.
     */
    public Updateprester(Context context, UpdateListener listener) {
        this.listener = listener;
    }

    public void getUpdate(Map<String, ?> params) {
        Map<String, String> map = new HashMap<>();
        // Each value is converted with String.valueOf, so the int 3 is sent as "3" and a null
        // value as the text "null".
        for (Map.Entry<String, ?> e : params.entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        MyOkHttp.get().post(ApiHttpClient.VERSION_UPDATE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int status = response.optInt("status");
                // Only status 1 is parsed into a ModelVersion; for any other status, such as 0 or
                // 2, info is null and only msg is passed on.
                ModelVersion info = status == 1 ? JsonUtil.getInstance().parseJsonFromResponse(response, ModelVersion.class) : null;
                // An absent msg falls back to the empty string.
                listener.onUpdate(status, info, JsonUtil.getInstance().getMsgFromResponse(response, ""));
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A network failure is reported as status 0 with a fixed message, so it differs
                // from a server reply of status 0 only by msg.
                listener.onUpdate(0, null, "网络异常，请检查网络设置");
            }
        });
    }

    public interface UpdateListener {
        void onUpdate(int status, ModelVersion info, String msg);
    }
}
