/*
 * Plain holder for one advertisement: identity, image and link, title, type, classification, item
 * type, timing values, pop-up settings and a local image path. It implements Serializable, so a
 * whole instance can travel in an Intent extra or a Bundle, and any field added to it must be
 * serializable too.
 */
package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 广告信息; id "0" 表示没有广告, localPath 是下载后的本地图片路径
 */
public class AdInfo implements Serializable {
    /**
     * No constructor sets this field, so an id that was never assigned is null, not the "0" that
     * marks an empty slot.
     */
    private String id;
    private String img;
    private String url;
    private String title;
    private String type;
    private String classify;
    private int itemType;
    private long end_time;
    /**
     * Null until it is assigned, like every other reference field here.
     */
    private String localPath;
    private int advPopFull;
    private long advPopTime;
    private long advPopDuring;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getClassify() { return classify; }
    public void setClassify(String classify) { this.classify = classify; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public long getEnd_time() { return end_time; }
    public void setEnd_time(long end_time) { this.end_time = end_time; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getAdvPopFull() { return advPopFull; }
    public void setAdvPopFull(int advPopFull) { this.advPopFull = advPopFull; }
    public long getAdvPopTime() { return advPopTime; }
    public void setAdvPopTime(long advPopTime) { this.advPopTime = advPopTime; }
    public long getAdvPopDuring() { return advPopDuring; }
    public void setAdvPopDuring(long advPopDuring) { this.advPopDuring = advPopDuring; }
}
