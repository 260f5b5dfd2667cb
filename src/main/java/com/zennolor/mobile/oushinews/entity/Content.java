/*
 * Holder for one article being read or kept in favourites: id, body content, a single wapImg and a
 * wapImgs list, collectDate as a long, contentType as an int and mediaPath. There is no
 * constructor, so every field starts null or zero until a setter runs.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 正在阅读或收藏的文章
 */
public class Content {
    private int id;
    private String content;
    private String wapImg;
    private List<String> wapImgs;
    private long collectDate;
    private int contentType;
    private String mediaPath;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getWapImg() { return wapImg; }
    public void setWapImg(String wapImg) { this.wapImg = wapImg; }
    public List<String> getWapImgs() { return wapImgs; }
    public void setWapImgs(List<String> wapImgs) { this.wapImgs = wapImgs; }
    public long getCollectDate() { return collectDate; }
    public void setCollectDate(long collectDate) { this.collectDate = collectDate; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public String getMediaPath() { return mediaPath; }
    public void setMediaPath(String mediaPath) { this.mediaPath = mediaPath; }
}
