/*
 * Handler that receives the body as a plain string. Progress updates are ignored unless
 * overridden.
 */
package com.telrelix.huioldservice.http.response;

public abstract class RawResponseHandler implements IResponseHandler {
	public abstract void onSuccess(int statusCode, String response);

	@Override
	public void onProgress(long currentBytes, long totalBytes) {
	}
}
