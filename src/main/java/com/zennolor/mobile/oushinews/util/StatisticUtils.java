/*
 * Reports each app launch to the server with a boot type, but only from the process whose name
 * equals the package name. The preference "statisticInfo" holds "version,timestamp,bootType" and
 * decides the type. A successful report stores the current version, the current time and 0. A
 * failed one keeps the previous version and time and saves the boot type, so the next launch
 * reports that type again.
 */
package com.zennolor.mobile.oushinews.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.http.RequestCenter;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class StatisticUtils {
    /**
     * Boot types sent to the server and stored as the third field of statisticInfo.
     */
    static final int BOOT_NORMAL = 0;
    static final int BOOT_FIRST = 1;
    static final int BOOT_UPDATE = 2;

    /**
     * When no record exists, first chooses between BOOT_FIRST and BOOT_UPDATE. With a record, a
     * stored nonzero type wins; otherwise a version change gives BOOT_UPDATE. For example,
     * "2.1,1000000,0" read at time 1060000 by version 2.2 gives span 60000 ms and BOOT_UPDATE.
     */
    public static void AppBootStatistic(Context context,String devicetype,boolean first) {
        // getCurProcessName returns "" when no running process matches, and then nothing is
        // reported.
        if(context.getPackageName().trim().equals(getCurProcessName(context).trim())){
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            final String appVersion = getVersionName(context);
            final long now = System.currentTimeMillis();
            int boottype = BOOT_NORMAL;
            String statisticInfo = preferences.getString("statisticInfo", "");
            long timeo = 0;
            String versiono = "";
            String errortype = "";
            if(TextUtils.isEmpty(statisticInfo))
            {
                if(first)
                {
                    boottype = BOOT_FIRST;
                }
                else
                {
                    boottype = BOOT_UPDATE;
                }
            }
            else
            {
                String[] splits = statisticInfo.split(",");
                versiono = splits[0];
                timeo = Long.parseLong(splits[1]);
                errortype = splits[2];
                long span = now - timeo;
                // launches within 30 seconds of the last one only refresh the timestamp
                if( span <= 30 * 1000)
                {
                    editor.putString("statisticInfo", versiono + "," + now + "," + errortype);
                    editor.commit();
                    return;
                }
                // After a failed first-launch report the record is ",0,1". split keeps the leading
                // empty field, so the next launch sends BOOT_FIRST again.
                if(Integer.parseInt(splits[2]) != 0)
                    boottype =  Integer.parseInt(splits[2]);
                else if(!versiono.equals(appVersion))
                    boottype =  BOOT_UPDATE;
            }
            final String finalVersiono = versiono;
            final long finalTimeo = timeo;
            final int finalBoottype = boottype;
            // The device description is model then brand, separated by a space. The device id
            // defaults to "" when it has not been saved yet.
            RequestCenter.appBoot(context,preferences.getString("deviceId",""),appVersion,devicetype,finalBoottype,android.os.Build.MODEL + " " + android.os.Build.BRAND,  null, new DisposeDataListener(){

                @Override
                public void onSuccess(Headers responseHeaders,String o) {
                    JsonFromServer<String> jsonFromServer = JSONObject.parseObject(o, new TypeReference<JsonFromServer<String>>() {
                    });
                    // Any code other than MyException.SUCCESS is handled the same as a network
                    // failure.
                    if(jsonFromServer.code == MyException.SUCCESS)
                    {
                        editor.putString("statisticInfo", appVersion + "," + now + "," + "0");
                        editor.commit();
                        return;
                    }
                    doFailure(editor, finalVersiono, finalTimeo, finalBoottype);
                }


                @Override
                public void onFailure(OkHttpException event) {
                    doFailure(editor, finalVersiono, finalTimeo, finalBoottype);
                }
            } );
        }
    }

    // keeps the previous version and time, remembering the boot type to report next time
    private static void doFailure(SharedPreferences.Editor editor, String versiono, long timeo, int boottype) {
        editor.putString("statisticInfo", versiono + "," + timeo + "," + boottype);
        editor.commit();
    }


    /**
     * Returns "" if the package info cannot be read.
     */
    private static String getVersionName(Context context) {
        PackageInfo info;
        String appVersion = "";
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;

    }
    /**
     * Finds this process's name by matching its pid against the running app processes.
     */
    private static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return "";

    }
}
