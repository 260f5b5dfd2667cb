/*
 * Holder for the server's latest version: appVersionCode as an int and appDescription as text,
 * both unset until assigned.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 服务器上的最新版本
 */
public class Version {
    private int appVersionCode;
    private String appDescription;

    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int appVersionCode) { this.appVersionCode = appVersionCode; }
    public String getAppDescription() { return appDescription; }
    public void setAppDescription(String appDescription) { this.appDescription = appDescription; }
}
