/*
 * Failure and progress callbacks shared by the JSON, raw-string and Gson handlers.
 */
package com.telrelix.huioldservice.http.response;

public interface IResponseHandler{
	void onFailure(int statusCode, final String error_msg);

	void onProgress(long currentBytes, long totalBytes);
}
