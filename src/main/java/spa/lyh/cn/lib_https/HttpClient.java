/*
 * Wraps one shared OkHttpClient for GET and form POST requests and file downloads. Each call is
 * enqueued on OkHttp's worker threads, and its response is read there. Results are posted to the
 * main thread's Handler for the listener. Failures pass through fail, which drops them when the
 * call was cancelled. The returned Call lets the caller cancel.
 */
package spa.lyh.cn.lib_https;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_https.listener.DisposeDownloadListener;

/**
 * OkHttp 封装: 请求和下载都是异步的, 回调交回主线程; 被取消的请求不再回调
 */
public class HttpClient {
    /**
     * Shared by every request, so all requests reuse its connection pool and the 10 s connect and
     * 20 s read timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Call get(String url, Map<String, String> params, DisposeDataListener listener) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; addQueryParameter
        // percent-encodes the values.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return send(new Request.Builder().url(builder.build()).build(), listener);
    }

    public static Call post(String url, Map<String, String> params, DisposeDataListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty fields.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return send(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    private static Call send(Request request, final DisposeDataListener listener) {
        Call call = client.newCall(request);
        // Callbacks run on OkHttp's threads, so the listener is only ever reached through
        // mainHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors carry code -1.
                fail(call, new OkHttpException(-1, e.toString()), listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body in try-with-resources also releases the connection on the early
                // return below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(call, new OkHttpException(response.code(), response.message()), listener::onFailure);
                        return;
                    }
                    // The body is read here on the worker thread; only the finished string crosses
                    // to the main thread.
                    final String text = body.string();
                    mainHandler.post(() -> listener.onSuccess(response.headers(), text));
                }
            }
        });
        return call;
    }

    /**
     * 下载 url 到 dirPath 目录, 文件名取 url 的最后一段
     */
    public static Call download(String url, String dirPath, final DisposeDownloadListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, new OkHttpException(-1, e.toString()), listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpUrl requested = call.request().url();
                // The file is named after the last path segment, so .../files/app.apk is saved as
                // dirPath/app.apk.
                String name = requested.pathSegments().get(requested.pathSize() - 1);
                File file = new File(dirPath, name);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; haveFileSize is then
                    // false and progress stays 0.
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Long arithmetic avoids overflow: 500 of 2000 bytes gives 25.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            final String current = String.valueOf(done);
                            // One progress post per read of up to 8192 bytes.
                            mainHandler.post(() -> listener.onProgress(total > 0, progress, current, String.valueOf(total)));
                        }
                    }
                    mainHandler.post(() -> listener.onSuccess(file.getAbsolutePath(), name));
                } catch (IOException e) {
                    // Removes the partial file; the error keeps the response's status code.
                    file.delete();
                    fail(call, new OkHttpException(response.code(), e.toString()), listener::onFailure);
                }
            }
        });
        return call;
    }

    /**
     * Lets fail serve both listener types through method references.
     */
    private interface Failure {
        void onFailure(OkHttpException e);
    }

    private static void fail(Call call, OkHttpException e, Failure failure) {
        if (!call.isCanceled()) {
            mainHandler.post(() -> failure.onFailure(e));
        }
    }
}
