/*
 * Posts a search term and an institution id to the old-list endpoint and hands the parsed
 * ModelOldInfo records to a listener. The reply is read the same way as in the other presenters.
 * Server success gives status 1 with the "data" array, a server rejection gives 0 with null, and a
 * network failure gives -1 with null.
 */
package com.telrelix.huioldservice.ui.files.presenter;

import android.content.Context;

import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectOldPresenter {

    Context mContext;
    OnGetDataListener listener;

    public SelectOldPresenter(Context mContext, OnGetDataListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }


    public void getOldList(String inst_id, String search) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null search into the text "null" instead of putting null
        // in the map; an empty search is sent as an empty string.
        params.put("search", "" + search);
        // inst_id is stored under "i_id" exactly as given, with no conversion.
        params.put("i_id", inst_id);

        MyOkHttp.get().post(ApiHttpClient.SELECT_OLD_LIST, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // A list is delivered only here; both failure branches pass null with their
                    // message.
                    List<ModelOldInfo> list = JsonUtil.getInstance().getDataArrayByName(response, "data", ModelOldInfo.class);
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

    /**
     * Callers get status 1 together with a list, and status 0 or -1 together with null.
     */
    public interface OnGetDataListener {
        /**
         * 网络请求返回数据以及提示信息
         *
         * @param what 发送的状态
         * @param msg  提示语
         */
        void onGetData(int what, List<ModelOldInfo> list, String msg);

    }
}
