/*
 * Callbacks for a file download: an error message, byte progress, then the finished file.
 */
package com.telrelix.huioldservice.http.response;

import java.io.File;

public abstract class DownloadResponseHandler{
	public abstract void onFailure(String error_msg);

	public abstract void onProgress(long currentBytes, long totalBytes);

	public abstract void onFinish(File downloadFile);
}
