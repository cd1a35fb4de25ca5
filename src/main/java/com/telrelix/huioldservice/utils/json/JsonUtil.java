/*
 * Single shared reader for server replies. It checks status, picks the message and turns data into
 * objects with one shared Gson instance. Every parse method returns null when input is missing or
 * does not fit, rather than throwing.
 */
package com.telrelix.huioldservice.utils.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the server envelope {"status":1,"msg":"...","data":...}.
 */
public class JsonUtil {
    private static final JsonUtil instance = new JsonUtil();
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return instance;
    }

    public boolean isSuccess(JSONObject json) {
        // A missing or non-numeric status reads as 0, which counts as failure.
        return json != null && json.optInt("status", 0) == 1;
    }

    public String getMsgFromResponse(JSONObject json, String def) {
        // isNull covers both an absent key and an explicit JSON null.
        if (json == null || json.isNull("msg")) {
            return def;
        }
        String msg = json.optString("msg");
        // An empty msg also falls back to def.
        return msg.isEmpty() ? def : msg;
    }

    public <T> T parseJsonFromResponse(JSONObject json, Class<T> clazz) {
        return parseJsonFromResponse(json, "data", clazz);
    }

    /**
     * The object under key, or null when it is absent or does not fit clazz.
     */
    public <T> T parseJsonFromResponse(JSONObject json, String key, Class<T> clazz) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        // The value under key is turned back into JSON text for Gson. An object gives its JSON; a
        // plain string value gives its raw text.
        return parseJson(json.opt(key).toString(), clazz);
    }

    /**
     * The array under name, or null when it is absent or does not fit clazz.
     */
    public <T> List<T> getDataArrayByName(JSONObject json, String name, Class<T> clazz) {
        JSONArray array = json == null ? null : json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        try {
            // getParameterized builds List<clazz>, so the elements become clazz objects rather
            // than generic maps.
            return gson.fromJson(array.toString(), TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T parseJson(String text, Class<T> clazz) {
        try {
            return gson.fromJson(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
