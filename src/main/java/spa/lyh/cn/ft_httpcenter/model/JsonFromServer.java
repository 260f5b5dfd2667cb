package spa.lyh.cn.ft_httpcenter.model;

/**
 * 服务器返回的 {code, msg, info}
 */
public class JsonFromServer<T> {
    public int code;
    public String msg;
    public T info;
}
