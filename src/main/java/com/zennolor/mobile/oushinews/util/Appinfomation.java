/*
 * Pairs a package name with its channel text and an existence flag.
 */
package com.zennolor.mobile.oushinews.util;

public class Appinfomation {
    //当前包名
    public String packageName;
    //当前包对应的提示信息
    public String channel;
    //本地是否存在对应的包
    public boolean isExist;


    /**
     * isExist stays false until it is assigned.
     */
    public Appinfomation(String channel, String packageName) {
        this.channel = channel;
        this.packageName = packageName;
    }

}
