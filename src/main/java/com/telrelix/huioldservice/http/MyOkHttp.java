/*
 * Sends form posts, multipart uploads and file downloads through one shared OkHttpClient, always
 * asynchronously. post and upload first pass their params through fields(), which drops null
 * entries and adds the session token, then hand the body to send(). upload wraps its body in
 * ProgressBody so the bytes sent reach onProgress. download streams to a file and reports progress
 * and then the file itself. Results reach handlers only through runOnMain, which posts from
 * OkHttp's worker threads to the main looper.
 */
package com.telrelix.huioldservice.http;

import android.os.Handler;
import android.os.Looper;

import com.telrelix.huioldservice.http.response.DownloadResponseHandler;
import com.telrelix.huioldservice.http.response.IResponseHandler;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * OkHttp wrapper: every callback runs on the main thread, and every failure (bad URL, network,
 * non-2xx, unparsable body) ends in onFailure instead of an exception.
 */
public class MyOkHttp {
    /**
     * Created lazily by the synchronized get(), so all callers share one client and its connection
     * pool.
     */
    private static MyOkHttp instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, IResponseHandler h) {
        FormBody.Builder b = new FormBody.Builder();
        // Each pair becomes one url-encoded form field; the token is among them when one is set.
        for (Map.Entry<String, String> e : fields(params).entrySet()) {
            b.add(e.getKey(), e.getValue());
        }
        send(url, b.build(), h);
    }

    public void upload(String url, Map<String, String> params, Map<String, File> files, IResponseHandler h) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : fields(params).entrySet()) {
            b.addFormDataPart(e.getKey(), e.getValue());
        }
        // A null file map sends only the text fields; entries with a null key or file are left
        // out.
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // The part's filename is the file's own name; the bytes are read from disk
                    // when the body is written, not here.
                    b.addFormDataPart(e.getKey(), e.getValue().getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
                }
            }
        }
        // h serves both as the progress target in ProgressBody and as the result handler in
        // send().
        send(url, new ProgressBody(b.build(), h), h);
    }

    public void download(String url, final String fileDir, final String fileName, final DownloadResponseHandler h) {
        // HttpUrl.parse returns null for a string that is not an http or https URL, so null and
        // malformed input both end in onFailure.
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u == null) {
            downloadFailed(h, "地址错误: " + url);
            return;
        }
        client.newCall(new Request.Builder().url(u).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed(h, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(fileDir);
                    // The result of mkdirs() is not needed: it is false when the folder already
                    // exists, and a folder that cannot be made makes FileOutputStream throw into
                    // the catch below.
                    dir.mkdirs();
                    final File file = new File(dir, fileName);
                    // -1 when the server sends no length; handlers get it unchanged as totalBytes.
                    final long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long cur = 0;
                        int n;
                        // Each read returns at most 8192 bytes; e.g. a 20000-byte file whose reads
                        // fill the buffer reports 8192, 16384 and 20000.
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            cur += n;
                            // A final copy per chunk, since cur keeps changing after the runnable
                            // is posted.
                            final long done = cur;
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    h.onProgress(done, total);
                                }
                            });
                        }
                    } finally {
                        // The file stream is closed even when a read or write fails.
                        out.close();
                    }
                    // Posted after all progress runnables, and the main looper runs posts in
                    // order, so onFinish comes after the last onProgress.
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            h.onFinish(file);
                        }
                    });
                } catch (Exception e) {
                    // Any error, including a non-2xx status and file errors, ends here as one
                    // onFailure carrying the exception message.
                    downloadFailed(h, "" + e.getMessage());
                } finally {
                    // Closes the body on success and on failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Non-null params plus the session token when there is one.
     */
    private static Map<String, String> fields(Map<String, String> params) {
        // LinkedHashMap keeps the caller's param order in the request body.
        Map<String, String> m = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    m.put(e.getKey(), e.getValue());
                }
            }
        }
        // Put after the params, so it replaces any "token" param; e.g. {page=2, name=null} with a
        // token set becomes {page=2, token=...}.
        if (ApiHttpClient.TOKEN != null) {
            m.put("token", ApiHttpClient.TOKEN);
        }
        return m;
    }

    private void send(String url, RequestBody body, final IResponseHandler h) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u == null) {
            // Code 0 marks failures with no HTTP status, such as a bad URL or a network error.
            failed(h, 0, "地址错误: " + url);
            return;
        }
        client.newCall(new Request.Builder().url(u).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(h, 0, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String text;
                try {
                    // string() reads the whole body into memory, so the response can be closed
                    // right after.
                    text = response.body().string();
                } catch (IOException e) {
                    failed(h, code, "" + e.getMessage());
                    return;
                } finally {
                    // Runs before the checks below; those still work after close, because code was
                    // read already and isSuccessful() looks only at the status code.
                    response.close();
                }
                // For a non-2xx status the body text itself is the failure message, e.g. the error
                // page of a 500.
                if (!response.isSuccessful()) {
                    failed(h, code, text);
                } else if (h instanceof JsonResponseHandler) {
                    final JSONObject json;
                    try {
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                        // A 2xx body that is not a JSON object fails with the HTTP code still set,
                        // e.g. 200.
                        failed(h, code, "数据格式错误");
                        return;
                    }
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            ((JsonResponseHandler) h).onSuccess(code, json);
                        }
                    });
                }
            }
        });
    }

    private static void failed(final IResponseHandler h, final int code, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                h.onFailure(code, msg);
            }
        });
    }

    private static void downloadFailed(final DownloadResponseHandler h, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                h.onFailure(msg);
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Makes a new Handler on the main looper for each call; post order still holds, since all
        // of them share the one queue.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Reports the bytes written so far to the handler's onProgress.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final IResponseHandler h;

        ProgressBody(RequestBody body, IResponseHandler h) {
            this.body = body;
            this.h = h;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; the multipart length is known when every part's length is,
            // and is -1 otherwise.
            final long total = contentLength();
            // Wrapping the sink counts every byte the multipart body writes, boundaries and part
            // headers included, so cur ends equal to total when that is known.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Written through first, so progress counts only bytes already passed on.
                    super.write(source, byteCount);
                    written += byteCount;
                    final long cur = written;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            h.onProgress(cur, total);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The counting buffer holds bytes until flushed; without this the tail never reaches
            // sink and the last onProgress never fires.
            counting.flush();
        }
    }
}
