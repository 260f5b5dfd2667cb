/*
 * Collects app-wide constants: four server bases and the endpoints built by appending paths to
 * them, plus result codes, message codes, broadcast action names, storage paths and share types.
 * Each field is static final and holds a literal or a concatenation of literals, which makes it a
 * compile-time constant that Java copies into every class that reads it. A changed value therefore
 * reaches a reader only after that reader is recompiled.
 */
package com.zennolor.mobile.oushinews.util;

public class Define {

    //网址配置
    //用户系统接口
    public final static String UMS_URL = "https://api.portal.example/ums";
    //评论系统接口
    public final static String CTMS_URL = "https://api.portal.example/ctms";
    //资讯系统接口
    public final static String CMP_URL = "http://app.portal.example";
    //广告点击统计
    public final static String AMS_URL = "https://api.portal.example/ams";

    public final static String STR_USERSETTINGS = "USER_SETTINGS";
    public final static String DATA = "data";

    //报错提示
    public final static int REQUEST_FAILED = 400;
    /**
     * The result codes fall in the 200s and 400s, plus WEB_LOGIN at 10013, and none of them equals
     * any MESSAGE_ code below, so both kinds can be told apart in one switch.
     */
    public final static int LOGIN_FAILED = 401;
    public final static int SUCCESS = 200;
    public final static int NODATA = 201;
    public final static int COUNTRY_NO_CHANGE = 202;
    public final static int USER_NO_REGISTERED = 403;
    public final static int VERIFY = 203;
    public final static int COLLECTION_FAILED = 405;
    public final static int REPORT_ALREADY = 406;
    public final static int FOLLOW = 414;
    public final static int WEB_LOGIN = 10013;

    /**
     * PLATFORM and SITEID are strings, not ints, so compare them with equals and send them as
     * text.
     */
    public static final String PLATFORM = "2";
    public static final String SITEID = "1";

    /**
     * For example, GET_VERSION is UMS_URL followed by /app/versionInfo, so editing UMS_URL moves
     * it together with every other user-system endpoint.
     */
    public final static String GET_VERSION = UMS_URL + "/app/versionInfo";//获取版本更新内容
    //更新检测相关
    public final static String UPDATE_APK_PATH = "/oushinetnews/update/";

    //启动时广告  初次开机调用
    public final static String GET_AD = AMS_URL + "/appAdverCheck/getList";
    //启动时广告  广告完成后调用
    public final static String COUNT_AD = AMS_URL + "/appAdverCheck/count";

    //注册相关
    public final static String SEND_CODE = UMS_URL + "/front/sendMessage";//发送验证码
    /**
     * Registration paths sit under /front on the user-system base, and the two verify paths add a
     * further segment naming mobile or email.
     */
    public final static String UP_REGISTER = UMS_URL + "/front/register";//用户注册
    public final static String SEND_CODE_PHONE = UMS_URL + "/front/verify/mobile";//获取手机验证码
    public final static String SEND_CODE_EMAIL = UMS_URL + "/front/verify/email";//获取邮箱验证码

    //登陆相关
    public final static String UP_LOGIN = UMS_URL + "/front/login";//用户登录
    public final static String GET_PIC = UMS_URL + "/verify/getPic";//获取验证码
    public final static String CHECK_PIC = UMS_URL + "/verify/checkPic";//检查验证码

    //注销账户
    public final static String CANCELPHONE = UMS_URL + "/front/cancelAccount";//注销账户
    public final static String CANCELEMAIL = UMS_URL + "/front/cancelAccountByEmail";//邮箱注销账户

    //评论相关
    public final static String IS_COMMENT = UMS_URL + "/common/ct/info";//是否能评论检查
    /**
     * The comment check above goes to UMS_URL, while posting, listing and deleting go to CTMS_URL,
     * so a change to CTMS_URL leaves the check where it is.
     */
    public final static String POST_COMMENT = CTMS_URL + "/ct/add";//发布评论


    public final static String GAT_COMMENTLIST = CTMS_URL + "/ct/dtl";//获取文章下的评论列表
    public final static String DEL_COMMENT = CTMS_URL + "/comm/del";//删除评论

    public static final int COLLECT_CONTENT_MAXCOUNT = 20;
    public static final int MESSAGE_COMMENT_POST_SUCCESS = 2011;
    public static final int MESSAGE_COMMENT_POST_FAILED = 2012;
    public static final int FRESH_COMMENT = 2013;
    //主页数据获取相关
    public static final int OPTION_PAGESIZE_10 = 10;//数据量
    public static final int OPTION_FONTSIZE_NORMAL = 3;//默认字体大小
    /**
     * 2009 sits in the 2000-range message block even though it lacks the MESSAGE_ prefix, so keep
     * it distinct from the codes there.
     */
    public static final int CUSTOMLINEARLAYOUT_COMMENT_SETADAPTER = 2009;

    //缓存相关
    public final static String CACHE_PATH = "oushinetnews/cache";
    /**
     * The favorite paths begin and end with a slash, while CACHE_PATH has neither, so joining the
     * cache path needs a separator and joining these does not.
     */
    public final static String FAVORITE_NEWS_PATH = "/oushinetnews/favorite/news/";
    public final static String FAVORITE_PATH = "/oushinetnews/favorite/";
    //webview缓存相关
    public final static String DB_WEBVIEW = "webview.db";
    public final static String DB_WEBVIEWCACHE = "webviewCache.db";

    //当前模块的Message定义
    public static final int MESSAGE_REFRESH_LOCK = 1001;//当正在刷新时锁定刷新和菜单等操作的按钮
    /**
     * Lock and unlock codes come in pairs: 1001/1002, 1010/1011 and 1017/1018.
     */
    public static final int MESSAGE_REFRESH_UNLOCK = 1002;//刷新结束后解锁刷新和菜单等操作的按钮
    public static final int MESSAGE_WEBVIEW_FRESH = 1007;//webview刷新数据相关数据
    public static final int MESSAGE_COLLECT_SUCCESS = 1008;//收藏成功状态改变
    public static final int MESSAGE_COLLECTED = 1009;//收藏图标变白
    public static final int MESSAGE_SUBMIT_LOCK = 1010;//数据全部刷新完成后锁定底部按钮
    public static final int MESSAGE_SUBMIT_UNLOCK = 1011;//数据刷新失败后解锁底部按钮
    public static final int MESSAGE_PLAYERBAR_HIDE = 1012;//隐藏播放条
    public static final int MESSAGE_PLAYERBAR_SHOW = 1013;//播放播放条
    public static final int MESSAGE_LISTVIEW_SETADAPTER = 2002;//数据载入[此处为新闻]
    public static final int MESSAGE_REG_SUCCESS = 2003;     //注册成功
    public static final int MESSAGE_COMMENT_MORE_SHOW = 1014;//评论更多展示
    /**
     * No constant here takes the values 1003 to 1006 or 1015, so the 1000 range has gaps.
     */
    public static final int MESSAGE_CHANGEFONTSIZE = 1016;           //改变fontSize
    public static final int MESSAGE_COLLECT_LOCK = 1017;
    public static final int MESSAGE_COLLECT_UNLOCK = 1018;
    public static final int MESSAGE_DOWNLOAD_UPDATE = 1019; // 下载更新
    public static final int MESSAGE_DOWNLOAD_DONE = 1020; // 下载更新
    public static final int MESSAGE_PROGRESSDIALOG_HIDE = 1021; // 下载更新
    /**
     * 9999, 10003 and 10004 sit far outside the other blocks, and a new code must still avoid
     * every value already declared in this class.
     */
    public static final int MESSAGE_CONNECTION_FAILED = 9999; // 网络不可用
    public static final int MESSAGE_LOGIN_SUCCESS = 2005;//登录成功
    public static final int MESSAGE_LOGIN_FAILED = 2006;//登录失败
    public static final int MESSAGE_PROGRESSBAR_SHOW = 10003;
    public static final int MESSAGE_PROGRESSBAR_HIDE = 10004;
    public static final int MESSAGE_VIDEO_PLAY = 2008;
    public static final int MESSAGE_VIDEO_COLLECTED = 1022;     //视频收藏图标图标变白
    public static final int MESSAGE_VIDEOWEBVIEW_FRESH = 1023;//webview刷新数据相关数据


    //当前模块广播定义
    public static final String EDIT_COMMENT_BROADCASTRECEIVER = "edit_comment";//刷新评论数
    /**
     * Unlike the short app-local action names around it, this is a fully qualified intent action
     * in an outside namespace, so it must match the sender's string exactly.
     */
    public static final String NOTIFICATION_OPEN = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String FONT_SIZE_BROADCASTRECEIVER = "FONT_SIZE_BROADCASTRECEIVER";//切换字体大小模式
    public static final String USER_NAME_BROADCASTRECEIVER = "userName";//用户登录后将空间及侧拉菜单的名字修改
    public static final String LOGOUT_BROADCASTRECEIVER = "logout";//退出登录
    public static final String CHANGE_NIGHT_BROADCASTRECEIVER = "changeNight";//切换显示模式
    public static final String ALL_COMMENTS = "allComments";//跳转到全部评论界面
    /**
     * The three ALLCOMMENTS_ actions differ only by suffix, and an intent filter matches actions
     * exactly, so a receiver registered for one gets none of the others.
     */
    public static final String ALLCOMMENTS_COLLECT = "allCollect";
    //全部评论界面跳转到视频界面 收藏广播发送
    public static final String ALLCOMMENTS_COLLECT_VIDEO = "allCollectVideo";
    //全部评论界面跳转到新闻界面 收藏成功广播发送
    public static final String ALLCOMMENTS_COLLECT_SUCCESS = "allCollectSuccess";

    //第三方账号需要打开的界面
    public static final String URL_WEB_AGE = "http://www.agesite.example?app";
    /**
     * Every third-party page URL ends in ?app, so any further parameter must be joined with &
     * rather than another ?.
     */
    public static final String URL_WEB_CULTURE = "http://www.newsweb.example/activity/index.html?app";
    public static final String URL_WEB_TRAVEL = "http://www.travelsite.example?app";
    public static final String URL_WEB_TRALE = "http://www.tripsite.example?app";
    public static final String URL_WEB_ABROAD = "http://www.newsweb.example/web/QOLX/FG/index.html?app";
    public static final String URL_WEB_FRENCH = "http://www.frenchsite.example?app";
    public static final String URL_WEB_EDUCATION = "http://www.newsweb.example/edu/html/home.html?app";//欧教

    public static final String PATH_FILE_ABOUTUS = "http://www.newsweb.example/resource/other_page/about.html?app";//白天下为网络aboutus界面
    public static final String PATH_FILE_ABOUTUS_NIGHT = "http://www.newsweb.example/static/aboutusapp_b.html?app";//夜间模式下为网络aboutus界面

    public static final int TYPE_SHARE_WEIBO = 101;
    public static final int TYPE_SHARE_WECHAT = 102;
    public static final int TYPE_SHARE_WECHATMOMENTS = 103;
    public static final int TYPE_SHARE_WEIBOFAVORITE = 104;

    //新闻数据接口
    public final static String GETNEWSLIST = CMP_URL + "/app/content/v3/list";
    /**
     * Content endpoints carry their own version segment: v3 for list and search, v2 for lookup by
     * id and v1 for channels. Raising one version does not move the others.
     */
    public final static String GETNEWSCHANNEL = CMP_URL + "/app/channel/v1/list";//获取channel
    public final static String GETSUBNEWSCHANNEL = CMP_URL + "/app/channel/v1/getChildChannelList";//获取subChannel
    public final static String SEARCHNEWSLIST = CMP_URL + "/app/content/v3/search";
    public final static String GET_ID_CONTENT = CMP_URL + "/app/content/v2/getContentById";

    public static final int MESSAGE_ADAPTER_NOTIFY = 2001;

    public final static String GET_COMMENT_REPORT = CTMS_URL + "/dt/findAll";//获取举报类型列表
    public final static String REPORT_COMMENT = CTMS_URL + "/dt/insertQuestion";//提交举报信息

    public final static String GET_MEIQI_LIST = CMP_URL + "/app/epms/issue/v1/list";//获取报纸以及刊物的期数
    /**
     * These three end in a slash, unlike the issue list above, so concatenating another segment
     * forms a nested path directly.
     */
    public final static String GET_NEWSPAPER_DETAIL = CMP_URL + "/app/epms/issue/v1/";//报纸以及刊物详情
    public final static String GET_NEWSPAPER_HOTAREA = CMP_URL + "/app/epms/hotarea/v1/list/";//报纸详情
    public final static String GET_KANWU_LIST = CMP_URL + "/app/epms/journal/v1/list/";//刊物列表
}
