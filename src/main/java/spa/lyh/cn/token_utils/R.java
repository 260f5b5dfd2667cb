package spa.lyh.cn.token_utils;

public final class R {
    private R() {
    }
}
