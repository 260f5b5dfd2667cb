/*
 * Static request methods for the app's backend. Each public method packs its arguments into an
 * ordered string map with params(). get() or post() then rewrites the base address through url()
 * and hands the request to HttpClient. Calls that act for the logged-in user add its id through
 * userId(), which reads the app's current user at call time. Some methods return the OkHttp Call
 * and the others drop it. Results go to the caller's DisposeDataListener, except in countAD, which
 * supplies its own listener.
 */
package com.zennolor.mobile.oushinews.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.Define;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import spa.lyh.cn.lib_https.HttpClient;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_https.listener.DisposeDownloadListener;

/**
 * 所有接口请求; 回调都在主线程, onSuccess 拿到 {code, msg, info} 原文.
 * 系统属性 oushinews.backend (例如 http://127.0.0.1:8080) 把四个服务的地址指到另一台服务器.
 */
public class RequestCenter {

    /**
     * Replaces either fixed host prefix with the backend property when that property is set and
     * non-empty; otherwise the url comes back unchanged. Example: with the property set, the API
     * host followed by /app/boot becomes the property value followed by /app/boot. The property is
     * read on every call, so changing it affects the next request.
     */
    private static String url(String url) {
        String backend = System.getProperty("oushinews.backend");
        if (TextUtils.isEmpty(backend)) {
            return url;
        }
        return url.replace("https://api.portal.example", backend).replace("http://app.portal.example", backend);
    }

    /**
     * Builds a map from alternating keys and values. LinkedHashMap keeps them in argument order,
     * and a repeated key keeps its later value. An odd argument count throws
     * ArrayIndexOutOfBoundsException at the last key. Example: params("a", "1", "b", "2") gives
     * {a=1, b=2}, and params() gives an empty map.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** 当前登录用户的 id, 未登录为空 */
    private static String userId() {
        // getCurrentUser must return a user; a null id becomes an empty string, so every
        // user-bound request still carries a userId field.
        String id = OushinetNewsApp.getInstance().getCurrentUser().getId();
        return id == null ? "" : id;
    }

    /**
     * get and post are the only paths that apply url(); downloadFile calls HttpClient directly
     * with the address exactly as given.
     */
    private static Call get(String url, Map<String, String> params, DisposeDataListener listener) {
        return HttpClient.get(url(url), params, listener);
    }

    private static Call post(String url, Map<String, String> params, DisposeDataListener listener) {
        return HttpClient.post(url(url), params, listener);
    }

    public static void appBoot(Context context, String deviceId, String appVersion, String deviceType, int bootType,
                               String deviceModel, String extra, DisposeDataListener listener) {
        // bootType is sent as its decimal text, and a null extra as an empty string.
        post(Define.UMS_URL + "/app/boot", params("deviceId", deviceId, "appVersion", appVersion,
                "deviceType", deviceType, "bootType", bootType + "", "deviceModel", deviceModel,
                "extra", extra == null ? "" : extra), listener);
    }

    public static void getVersion(Activity activity, DisposeDataListener listener) {
        get(Define.GET_VERSION, params("platform", Define.PLATFORM), listener);
    }

    public static void getAD(Activity activity, int position, int count, DisposeDataListener listener) {
        get(Define.GET_AD, params("position", position + "", "count", count + ""), listener);
    }

    /** 广告点击计数, 不关心结果 */
    public static void countAD(Activity activity, String adId) {
        // Both callbacks are empty, so neither the response nor a failure reaches any caller.
        post(Define.COUNT_AD, params("id", adId), new DisposeDataListener() {
            @Override
            public void onSuccess(okhttp3.Headers headers, String bodyJson) {
            }

            @Override
            public void onFailure(spa.lyh.cn.lib_https.exception.OkHttpException e) {
            }
        });
    }

    public static void downloadFile(Context context, String url, String dirPath, DisposeDownloadListener listener) {
        HttpClient.download(url, dirPath, listener);
    }

    /**
     * Returns the OkHttp Call from HttpClient, which can be cancelled; getSubcatalogNewsChannel
     * and getKanwuList do the same.
     */
    public static Call getNewsChannel(Activity activity, DisposeDataListener listener) {
        return get(Define.GETNEWSCHANNEL, params("siteId", Define.SITEID), listener);
    }

    public static Call getSubcatalogNewsChannel(Long channelId, Activity activity, DisposeDataListener listener) {
        return get(Define.GETSUBNEWSCHANNEL, params("channelId", channelId + ""), listener);
    }

    /**
     * Numbers go out as decimal text; channelId is concatenated, so a null Long is sent as the
     * text null.
     */
    public static void getNewsList(Activity activity, String isFirst, int pageNum, int pageSize, Long channelId,
                                   int contentType, DisposeDataListener listener) {
        get(Define.GETNEWSLIST, params("isFirst", isFirst, "pageNum", pageNum + "", "pageSize", pageSize + "",
                "channelId", channelId + "", "contentType", contentType + ""), listener);
    }

    public static void getSearchList(Activity activity, int pageNum, int pageSize, String channelId, String keyword,
                                     DisposeDataListener listener) {
        get(Define.SEARCHNEWSLIST, params("pageNum", pageNum + "", "pageSize", pageSize + "",
                "channelId", channelId, "keyword", keyword), listener);
    }

    public static void getContentById(Activity activity, String contentId, DisposeDataListener listener) {
        get(Define.GET_ID_CONTENT, params("contentId", contentId), listener);
    }

    /**
     * Like every request carrying userId, this one reads the current user when it is sent, not
     * when the calling screen was opened.
     */
    public static void isCommen(Activity activity, String contentId, DisposeDataListener listener) {
        get(Define.IS_COMMENT, params("contentId", contentId, "userId", userId()), listener);
    }

    public static void postCommen(Activity activity, String text, String contentId, DisposeDataListener listener) {
        post(Define.POST_COMMENT, params("commContent", text, "contentId", contentId, "userId", userId()), listener);
    }

    /**
     * pageNum and pageSize arrive here as strings and are sent as given, unlike the int paging of
     * getNewsList.
     */
    public static void getCommenlist(Activity activity, String pageNum, String contentId, String pageSize,
                                     DisposeDataListener listener) {
        get(Define.GAT_COMMENTLIST, params("pageNum", pageNum, "contentId", contentId, "pageSize", pageSize), listener);
    }

    public static void delcomments(String commId, Activity activity, DisposeDataListener listener) {
        post(Define.DEL_COMMENT, params("commId", commId, "userId", userId()), listener);
    }

    public static void getReportfindAll(Activity activity, DisposeDataListener listener) {
        get(Define.GET_COMMENT_REPORT, params(), listener);
    }

    public static void insertQuestion(String userId, String commId, String reportId, Activity activity,
                                      DisposeDataListener listener) {
        // The userId argument goes out as commUserid, while the userId field always comes from the
        // logged-in user through userId().
        post(Define.REPORT_COMMENT, params("commUserid", userId, "commId", commId, "commReportId", reportId,
                "userId", userId()), listener);
    }

    public static void getVerifyImg(Activity activity, String key, DisposeDataListener listener) {
        post(Define.GET_PIC, params("key", key), listener);
    }

    /**
     * offset is passed through as text, unchanged.
     */
    public static void checkVerify(Activity activity, String key, String token, String offset, DisposeDataListener listener) {
        post(Define.CHECK_PIC, params("key", key, "token", token, "offset", offset), listener);
    }

    public static void getPhoneCode(Activity activity, String areaCode, String phone, String captchaKey,
                                    String captchaValue, DisposeDataListener listener) {
        // The captcha key and value go out under the plain field names key and value.
        post(Define.SEND_CODE_PHONE, params("areaCode", areaCode, "mobile", phone, "key", captchaKey,
                "value", captchaValue), listener);
    }

    public static void getEmailCode(Activity activity, String email, DisposeDataListener listener) {
        post(Define.SEND_CODE_EMAIL, params("email", email), listener);
    }

    public static void upRegisterNew(Activity activity, String userName, String password, String mobile, String email,
                                     String verifyCode, String country, DisposeDataListener listener) {
        // verifyCode is sent under the field name code.
        post(Define.UP_REGISTER, params("userName", userName, "password", password, "mobile", mobile,
                "email", email, "code", verifyCode, "country", country), listener);
    }

    public static void upLogin(Activity activity, String account, String password, DisposeDataListener listener) {
        post(Define.UP_LOGIN, params("account", account, "password", password), listener);
    }

    /**
     * Shares the SEND_CODE endpoint with sendEmailVerification; only the fields differ, areaCode
     * and mobile here against email there.
     */
    public static void sendPhoneVerification(Activity activity, String areaCode, String mobile, DisposeDataListener listener) {
        post(Define.SEND_CODE, params("areaCode", areaCode, "mobile", mobile), listener);
    }

    public static void sendEmailVerification(Activity activity, String email, DisposeDataListener listener) {
        post(Define.SEND_CODE, params("email", email), listener);
    }

    public static void cancelPhone(Activity activity, String areaCode, String mobile, String code, DisposeDataListener listener) {
        post(Define.CANCELPHONE, params("areaCode", areaCode, "mobile", mobile, "code", code, "userId", userId()), listener);
    }

    public static void cancelEmail(Activity activity, String email, String code, DisposeDataListener listener) {
        post(Define.CANCELEMAIL, params("email", email, "code", code, "userId", userId()), listener);
    }

    public static Call getKanwuList(Activity activity, DisposeDataListener listener) {
        // The site id is appended to the path, and no query fields are sent.
        return get(Define.GET_KANWU_LIST + Define.SITEID, params(), listener);
    }

    public static void getMeiqiList(Activity activity, long journalId, int pageSize, int pageNum, DisposeDataListener listener) {
        get(Define.GET_MEIQI_LIST, params("journalId", journalId + "", "pageSize", pageSize + "", "pageNum", pageNum + ""), listener);
    }

    /**
     * The issue id is appended to the path, just as pageId is for the hot-area request below.
     */
    public static void getNewsPagerDetail(Activity activity, long issueId, DisposeDataListener listener) {
        get(Define.GET_NEWSPAPER_DETAIL + issueId, params(), listener);
    }

    public static void getNewsPagerHotArea(Activity activity, long pageId, DisposeDataListener listener) {
        get(Define.GET_NEWSPAPER_HOTAREA + pageId, params(), listener);
    }
}
