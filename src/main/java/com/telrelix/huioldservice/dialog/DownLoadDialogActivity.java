/*
 * Runs as a dialog-like activity that an outside touch cannot close while MyOkHttp streams the
 * file. Progress callbacks update the bar and percentage text on the main thread. On success the
 * file goes to install(), which builds a VIEW intent with a file URI below Android 7 and a
 * FileProvider URI with a read grant from 7 on. On failure a toast is shown and the activity
 * finishes without setting a result.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.DownloadResponseHandler;

import java.io.File;

/**
 * Downloads "download_src" into worker_download/"file_name" with its progress, then opens the
 * package installer on it and returns RESULT_OK.
 */
public class DownLoadDialogActivity extends Activity {
    private ProgressBar pb_download;
    private TextView tv_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_dialog);
        setFinishOnTouchOutside(false);
        pb_download = findViewById(R.id.pb_download);
        tv_progress = findViewById(R.id.tv_progress);
        // download() creates this folder if it does not exist.
        String dir = Environment.getExternalStorageDirectory() + "/worker_download/";
        MyOkHttp.get().download(getIntent().getStringExtra("download_src"), dir, getIntent().getStringExtra("file_name"), new DownloadResponseHandler() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                // OkHttp reports -1 for an unknown length; skipping it avoids a division by zero
                // or a negative percent.
                if (totalBytes > 0) {
                    // Multiplied as long before dividing; e.g. 512 of 2048 bytes gives 51200 /
                    // 2048 = 25.
                    int percent = (int) (currentBytes * 100 / totalBytes);
                    pb_download.setProgress(percent);
                    tv_progress.setText("正在下载 " + percent + "%");
                }
            }

            @Override
            public void onFinish(File downloadFile) {
                install(downloadFile);
                // RESULT_OK reaches the caller only if it started this activity with
                // startActivityForResult.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error_msg) {
                SmartToast.showInfo("下载失败");
                finish();
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the download folder, or getUriForFile fails.
            uri = FileProvider.getUriForFile(this, "com.telrelix.huioldservice.fileprovider", file);
            // The installer needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
