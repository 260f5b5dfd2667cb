/*
 * Holds a share configuration of four Strings (title, introduction, link and image), read and
 * written through plain accessors with no checks.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * @description 后台分享配置文件
 */

public class ShareWebBean {

    private String title;
    private String Introduction;
    private String maticLink;
    private String wapImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return Introduction;
    }

    /**
     * The field is named Introduction with a capital I, so the lowercase parameter does not shadow
     * it and no this. prefix is needed.
     */
    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getMaticLink() {
        return maticLink;
    }

    public void setMaticLink(String maticLink) {
        this.maticLink = maticLink;
    }

    public String getWapImg() {
        return wapImg;
    }

    public void setWapImg(String wapImg) {
        this.wapImg = wapImg;
    }
}
