/*
 * Fetches option lists from the server and hands them to one listener as ModelSelectCommon items.
 * getInstitutionList and getOldType each post a small parameter map and read the reply the same
 * way. On server success they pass status 1 with the parsed "data" array. A server rejection gives
 * 0 with a null list, and a network failure gives -1 with a null list. Both requests report
 * through the same listener, and the callback carries no request identifier, so a caller that
 * issues both must track which reply it is waiting for.
 */
package com.telrelix.huioldservice.ui.files.presenter;

import android.content.Context;

import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectCommonPresenter {

    Context mContext;
    OnGetDataListener listener;

    public SelectCommonPresenter(Context mContext, OnGetDataListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }


    /**
     * The caller's inst_type is posted under the key "login_type", not under a key of its own
     * name.
     */
    public void getInstitutionList(String inst_type) {
        Map<String, String> params = new HashMap<>();
        params.put("login_type", inst_type);

        MyOkHttp.get().post(ApiHttpClient.SELECT_INSTITUTION, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // The list is parsed only on the success branch; both failure paths pass null,
                    // so a listener must check what before using the list.
                    List<ModelSelectCommon> list = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelSelectCommon.class);
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "成功");
                    if (listener != null) {
                        listener.onGetData(1, list, msg);
                    }
                } else {
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "数据获取失败");
                    if (listener != null) {
                        listener.onGetData(0, null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (listener != null) {
                    // statusCode and error_msg are not used; the user always sees the same fixed
                    // network-error text.
                    listener.onGetData(-1, null, "网络错误,请检查网络设置");
                }
            }
        });
    }

    /**
     * 获取老人或者人员的类型
     *
     * @param inst_type 用户类型
     */
    public void getOldType(int inst_type) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with the empty string turns the int into its decimal text, e.g. 2 becomes
        // "2", because the parameter map holds only strings.
        params.put("type", inst_type + "");

        MyOkHttp.get().post(ApiHttpClient.GET_OLD_TYPE, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (JsonUtil.getInstance().isSuccess(response)) {
                    List<ModelSelectCommon> list = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelSelectCommon.class);
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "成功");
                    if (listener != null) {
                        listener.onGetData(1, list, msg);
                    }
                } else {
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "数据获取失败");
                    if (listener != null) {
                        listener.onGetData(0, null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (listener != null) {
                    listener.onGetData(-1, null, "网络错误,请检查网络设置");
                }
            }
        });
    }

    public void getFloor(String inst_id, String inst_type) {

        Map<String, String> params = new HashMap<>();
        params.put("community_id", inst_id);

    }

    public void getUnit(String inst_id, String inst_type, String floor) {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", inst_id);
        params.put("buildsing_id", floor);
    }

    public void getRoom(String inst_id, String inst_type, String floor, String floor_num) {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", inst_id);
        params.put("buildsing_id", floor);
        params.put("units", floor_num);
    }


    public void getShops(String inst_id, String inst_type, String floor) {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", inst_id);
        params.put("buildsing_id", floor);

    }

    /**
     * what follows the same convention in every request: 1 with a list, 0 or -1 with null.
     */
    public interface OnGetDataListener {
        /**
         * 网络请求返回数据以及提示信息
         *
         * @param what 发送的状态
         * @param msg  提示语
         */
        void onGetData(int what, List<ModelSelectCommon> list, String msg);

    }
}
