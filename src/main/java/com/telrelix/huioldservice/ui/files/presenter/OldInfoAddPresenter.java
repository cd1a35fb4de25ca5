/*
 * Uploads a form of text fields and files to either an add endpoint or an edit endpoint, then
 * reports the result and the upload progress to a listener. The presenter keeps the context and
 * listener it was built with. getSubmit picks the URL and passes params and files to the shared
 * HTTP client's upload. The response handler turns an accepted reply into status 1, a rejected
 * reply into 0 and a network failure into -1, each with a message. Byte-count progress callbacks
 * become whole percentages for the listener.
 */
package com.telrelix.huioldservice.ui.files.presenter;

import android.content.Context;

import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class OldInfoAddPresenter {

    Context mContext;
    OnDataListener listener;

    public OldInfoAddPresenter(Context mContext, OnDataListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * isAdd of 0 selects the add endpoint; every other value, including negative ones, selects the
     * edit endpoint.
     */
    public void getSubmit(Map<String, String> params, Map<String, File> files, int isAdd) {

        String url = "";

        if (isAdd == 0) {
            //新增
            url = ApiHttpClient.GET_OLD_ADD;
        } else {
            url = ApiHttpClient.GET_OLD_EDIT;
        }

        MyOkHttp.get().upload(url, params, files, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                //保存成功
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // The server's own message is passed on when the reply carries one; the
                    // literal text is only the fallback.
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "保存成功");
                    // Every callback checks listener for null, so a presenter built without one
                    // still uploads but reports nothing.
                    if (listener != null) {
                        listener.onSubmitback(1, msg);
                    }
                } else {
                    String msg = JsonUtil.getInstance().getMsgFromResponse(response, "保存失败");
                    if (listener != null) {
                        listener.onSubmitback(0, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (listener != null) {
                    listener.onSubmitback(-1, "网络异常，请检查网络设置");
                }
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                super.onProgress(currentBytes, totalBytes);
                // Casting to float before dividing keeps integer division from truncating to 0;
                // e.g. 512 of 2048 bytes gives 0.25, times 100, so 25 is reported.
                int percent = (int) (((float) currentBytes / totalBytes) * 100);

                if (listener != null) {
                    listener.onUploadImgProgress(percent);
                }
            }
        });
    }

    /**
     * what is 1 when the server accepted the save, 0 when it rejected it and -1 on network
     * failure; onUploadImgProgress receives percentages computed from bytes sent over total bytes.
     */
    public interface OnDataListener {
        /**
         * 网络请求返回数据以及提示信息
         *
         * @param what 发送的状态
         * @param msg  提示语
         */
        void onSubmitback(int what, String msg);

        void onUploadImgProgress(int i);
    }
}
