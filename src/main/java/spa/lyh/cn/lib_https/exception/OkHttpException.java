/*
 * A checked exception pairing a message with a code; HttpClient passes -1 for network errors and
 * the HTTP status otherwise.
 */
package spa.lyh.cn.lib_https.exception;

/**
 * 请求失败: 网络错误 (code -1) 或 HTTP 错误码
 */
public class OkHttpException extends Exception {
    private final int code;

    public OkHttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "OkHttpException{code=" + code + ", msg=" + getMessage() + "}";
    }
}
