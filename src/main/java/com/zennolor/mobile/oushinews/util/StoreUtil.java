/*
 * Sends the user to the Play Store page for this app, or else to the download web page. go2store
 * checks the requested channel against a two-entry table: Default, whose package name is the web
 * URL, and GooglePlay, which uses the Play Store package. The store opens only when that entry's
 * package is installed. Unknown channels and the Default channel fall through to the web page,
 * because no package is named by a URL.
 */
package com.zennolor.mobile.oushinews.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreUtil {

    public static String xiaomi = "com.xiaomi.market";
    public static String huawei = "com.huawei.appmarket";
    public static String m360 = "com.qihoo.appstore";
    public static String google = "com.android.vending";
    public static String vivo = "com.bbk.appstore";


    public static String channel_xiaomi = "XiaoMi";
    public static String channel_huawei = "HuaWei";
    public static String channel_m360 = "M360";
    public static String channel_google = "GooglePlay";
    public static String channel_vivo = "VIVO";
    public static String channel_default = "Default";


    public static String defaultWebSite = "http://www.oushinet.com/web/appDownload/index.html";

    private static List<Appinfomation> lst;

    /**
     * For example, "GooglePlay" with the Play Store installed opens the store, while "XiaoMi" has
     * no entry and opens the web page. lst is rebuilt on every call.
     */
    public static void go2store(Context context,String channel){
        lst = new ArrayList<Appinfomation>();
        lst.add(new Appinfomation(channel_default,defaultWebSite));
        lst.add(new Appinfomation(channel_google,google));
        Map<String, Appinfomation> appmap = new HashMap<String, Appinfomation>();
        for (int i = 0; i < lst.size(); i++) {
            lst.get(i).isExist = checkApplication(context, lst.get(i).packageName);
            appmap.put(lst.get(i).channel, lst.get(i));
        }
        Appinfomation info = appmap.get(channel);
        if (info != null && info.isExist) {
            openStore(context , info);
            return;
        }
        go2Web(context);
    }

    // 打开网页
    public static void go2Web(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the caller should pass an Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultWebSite));
        context.startActivity(intent);
    }

    // 打开应用市场
    public static void openStore(Context context, Appinfomation appinfomation) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 判断对应应用市场是否安装
    public static boolean checkApplication(Context context, String packagename) {
        // Null or empty names count as not installed. GET_UNINSTALLED_PACKAGES also finds packages
        // that were uninstalled but kept their data.
        if (packagename == null || packagename.equals(""))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packagename,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Reads the UMENG_CHANNEL meta-data string from the manifest. It returns "" when that value is
     * missing or empty, or when the lookup fails.
     */
    public static String getChannel(Context context)
    {
        ApplicationInfo info;
        String msg = "";
        try
        {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null)
            {
                msg = info.metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(msg))
                {
                    return msg;
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
