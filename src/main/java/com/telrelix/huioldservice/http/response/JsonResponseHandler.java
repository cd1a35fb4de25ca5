/*
 * Handler that receives the body as a JSONObject with its status code. Progress is ignored unless
 * overridden.
 */
package com.telrelix.huioldservice.http.response;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler {
	public abstract void onSuccess(int statusCode, JSONObject response);

	@Override
	public void onProgress(long currentBytes, long totalBytes) {
	}
}
