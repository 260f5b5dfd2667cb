/*
 * Holds app-wide constants: a success code and a no-data code, SharedPreferences key names,
 * integer size values, activity request codes and an intent extra key.
 */
package com.zennolor.mobile.oushinews.http;

/**
 * 常量类
 */

public class Contacts {
    public static class Extra {

        public static final String FRAGMENT_INDEX = "menghen.fragment.INDEX";
    }

    public static final int SUCCESS = 200;
    //没有数据
    public static final int NODATA = 201;
    public static final String SP_TOKEN = "token";
    public static final String SP_VERSION = "version";
    public static final String SP_USER = "user";
    public static final String SP_HISTORY = "history";
    public static final String SP_AD = "ad";
    public static final String SP_ADPOP = "adPop";
    public static final int SIZE = 8;
    public static final int SIZE_PAPER = 9;
    public static final int SIZE_MUSIC = 10;
    public static final int SIZE_MUSIC_SEARCH = 20;
    public static final String SP_ISFIRST = "first";
    public static final String SP_PUSH = "push";
    public static final String SP_ADINFO = "adInfo";
    public static final String SP_MOON = "moon";
    public static final String SP_VOICE = "voice";
    /**
     * Matches the "deviceId" key that OushinetNewsApp reads and writes.
     */
    public static final String SP_DEVICEID = "deviceId";
    public static final int CHOOSE_COUNTRY_ACTION_CODE = 10002;
    public static final int REGISTER = 10003;
    public static final String CHANGESTATUS = "changestatus";
}
