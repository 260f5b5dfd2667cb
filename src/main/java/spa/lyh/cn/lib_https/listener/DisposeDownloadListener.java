/*
 * Receives download progress, the saved file's path and name, or an OkHttpException on failure.
 */
package spa.lyh.cn.lib_https.listener;

import spa.lyh.cn.lib_https.exception.OkHttpException;

/**
 * 下载回调, 在主线程里调用; onSuccess 的第一个参数是保存好的文件路径
 */
public interface DisposeDownloadListener {
    /**
     * haveFileSize is false when the length is unknown.
     */
    void onProgress(boolean haveFileSize, int progress, String currentLength, String fileLength);

    void onSuccess(String filePath, String fileName);

    void onFailure(OkHttpException e);
}
