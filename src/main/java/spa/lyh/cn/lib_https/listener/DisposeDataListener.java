/*
 * Receives a request's response headers and raw body text, or an OkHttpException on failure.
 */
package spa.lyh.cn.lib_https.listener;

import okhttp3.Headers;
import spa.lyh.cn.lib_https.exception.OkHttpException;

/**
 * 请求回调, 在主线程里调用; onSuccess 拿到响应体原文
 */
public interface DisposeDataListener {
    void onSuccess(Headers headers, String bodyJson);

    void onFailure(OkHttpException e);
}
