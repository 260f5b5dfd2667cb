/*
 * Holds process-wide state for the news app: a static instance, in-memory display settings, a
 * default channel list, and helpers that save the device id, the current user and collected news.
 * Setup in onCreate runs only when the process name equals the package name, so other processes of
 * the app skip it and leave the instance and the "config" preferences unset. The device id and
 * first-boot flag are written through SPUtils, and can also be written through the "config"
 * SharedPreferences editor. The user and the collected news are saved as JSON strings through
 * SharedPreUtil under "userInfo" and "collect".
 */
package com.zennolor.mobile.oushinews.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.zennolor.mobile.oushinews.entity.Channel;
import com.zennolor.mobile.oushinews.entity.Content;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.User;
import com.zennolor.mobile.oushinews.myview.ptrview.FooterView;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import spa.lyh.cn.ft_statistics.StatisticListener;
import spa.lyh.cn.lib_lifecycle.ActivityLifecycleListener;
import spa.lyh.cn.lib_utils.AppUtils;
import spa.lyh.cn.lib_utils.SPUtils;
import spa.lyh.cn.lib_utils.ntp.SntpClient;

public class OushinetNewsApp extends Application {
    private int nightMode;
    private int fontSizeMode;
    private int pageSize;
    private int channelIndex;
    private List<Channel> channels;
    private int fontSize;
    private List<String> imageList;
    /**
     * Set only in onCreate in the main process, so getInstance returns null before that and in any
     * other process.
     */
    private static OushinetNewsApp oushinetNewsApp;
    public static final String TAG = "VolleyPatterns";
    private Content content;
    private List<Integer> contentIdList;
    /**
     * sp_config and editor are created only in the main-process branch of onCreate; setDeviceId,
     * setFirstBoot and getDeviceIds need them, so calling those earlier or in another process
     * throws a NullPointerException.
     */
    private SharedPreferences sp_config;
    private SharedPreferences.Editor editor;


    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    private Context context;
    private User user;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex =channelIndex;
    }

    /**
     * Shows msg.obj, cast to String, as a toast: what 0 gives a short toast and what 1 a long one;
     * other codes do nothing. The no-argument Handler binds to the Looper of the thread that
     * builds the Application.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.toast((String)msg.obj);
                    break;
                case 1:
                    ToastUtil.toastLong((String)msg.obj);
                    break;
            }
        }
    };

    /**
     * The channel list starts with eight channels coded A to H, and the content id list starts
     * empty, before onCreate runs.
     */
    public OushinetNewsApp() {
        if (channels == null) {
            channels = new ArrayList<Channel>();
            channels.add(new Channel("A","首页"));
            channels.add(new Channel("B","我的"));
            channels.add(new Channel("C","言论"));
            channels.add(new Channel("D","欧洲"));
            channels.add(new Channel("E","欧中"));
            channels.add(new Channel("F","侨界"));
            channels.add(new Channel("G","中国"));
            channels.add(new Channel("H","国际"));
        }
        if (contentIdList == null) {
            contentIdList = new ArrayList<Integer>();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化其他信息
        if (isCurrentAppProcess()){
            oushinetNewsApp = this;
            SntpClient.requestNtpTime();
            //注册 activity监听器
            registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
            // These preferences back setDeviceId, setFirstBoot and getDeviceIds.
            sp_config = getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = sp_config.edit();
            //下载进程初始化
            FileDownloader.setup(this);
            // 设备的登陆标识生成
            generateDeviceId();
            //埋点初始化
            registerActivityLifecycleCallbacks(new StatisticListener());
            LoadMoreModuleConfig.setDefLoadMoreView(new FooterView());

// 解决 android.os.FileUriExposedException Android 7.0抛出的异常问题
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * 判断是否是当前进程
     * @return boolean
     */
    private boolean isCurrentAppProcess() {
        // A null or empty process name returns false, so onCreate skips all setup.
        String processName = AppUtils.getCurProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成设备唯一标识deviceId及用户登陆状态标识
     */
    private void generateDeviceId() {
        // On first run no deviceId is stored, so a random UUID is saved and is_first_boot is set
        // true. On later runs the stored firstMark value, false if absent, is copied into
        // is_first_boot.
        if (SPUtils.getString("deviceId","",getApplicationContext()).equals("")){
            SPUtils.putString("deviceId", UUID.randomUUID().toString(),getApplicationContext());
            SPUtils.putBoolean("is_first_boot",true,getApplicationContext());
        } else {
            SPUtils.putBoolean("is_first_boot", SPUtils.getBoolean("firstMark",false,getApplicationContext()),getApplicationContext());
        }
    }

    public void setDeviceId(String deviceId) {
        // commit writes synchronously and returns only after the preferences file is saved.
        editor.putString("deviceId",deviceId);
        editor.commit();
    }

    public void setFirstBoot(boolean isFirstBoot) {
        editor.putBoolean("is_first_boot", isFirstBoot);
        editor.commit();
    }

    public String getDeviceIds() {
        // Returns "" when no id has been saved in the "config" preferences.
        return sp_config.getString("deviceId","");
    }

    public static synchronized OushinetNewsApp getInstance() {
        return oushinetNewsApp;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Integer> getContentIdList() {
        return contentIdList;
    }

    public void setContentIdList(List<Integer> contentIdList) {
        this.contentIdList = contentIdList;
    }
    public User getCurrentUser() {
        // Parses the stored JSON on each call, so each caller gets a separate User. Changes to it
        // are kept only if passed back to setUser. An empty stored string gives a blank User
        // instead of null.
        String userJson = SharedPreUtil.getString("userInfo", "");
        if (!userJson.equals("")) {
            return JSONObject.parseObject(userJson, User.class);
        } else {
            return new User();
        }
    }
    public void setUser(User user) {
        // A null user stores an empty string, which getCurrentUser reads back as a blank User.
        String userJson = "";
        if (user != null) {
            userJson = JSONObject.toJSONString(user);
        }
        SharedPreUtil.setString("userInfo", userJson);
    }

    public int getNightMode() {
        return nightMode;
    }

    public void setNightMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public int getFontSizeMode() {
        return fontSizeMode;
    }

    public void setFontSizeMode(int fontSizeMode) {
        this.fontSizeMode = fontSizeMode;
    }

    // 收藏
    public void setCollect(News news) {
        // Reads the whole saved list, with "[]" as the default, appends the item and writes the
        // list back. A null item leaves storage unchanged, and the same item added twice is stored
        // twice.
        List<News> tempList = new ArrayList<>();
        String str = SharedPreUtil.getString("collect", "[]");
        tempList.addAll(JSONArray.parseArray(str, News.class));
        if (news != null) {
            tempList.add(news);
            str = JSONObject.toJSONString(tempList);
            SharedPreUtil.setString("collect", str);
        }
    }
    // 删除收藏
    public void deleteCollect(int position) {
        List<News> tempList = new ArrayList<>();
        String str = SharedPreUtil.getString("collect", "[]");
        tempList.addAll(JSONArray.parseArray(str, News.class));
        // Clears the per-item flag keyed by the content id as a string: content id 42 sets key
        // "42" to false. The position must be within 0 to size-1, or get throws
        // IndexOutOfBoundsException before anything is saved.
        SharedPreUtil.setBoolean(tempList.get(position).getContentId()+"",false);
        tempList.remove(position);
        str = JSONObject.toJSONString(tempList);
        SharedPreUtil.setString("collect", str);
    }
    // 收藏
    public List<News> getCollect() {
        // Returns a new list parsed from storage, so changes to it are not saved.
        List<News> tempList = new ArrayList<>();
        String str = SharedPreUtil.getString("collect", "[]");
        tempList.addAll(JSONArray.parseArray(str, News.class));
        return tempList;
    }

    /**
     * 是否是debug模式,也就是调试模式
     * 如果手机安装包为debug版本，此处为true
     * @Title: getDebugMode
     */
    public boolean getDebugMode() {
        // Passes the static instance rather than this, and that instance is set only in the main
        // process.
        return AppUtils.isApkInDebug(getInstance());
    }
}
