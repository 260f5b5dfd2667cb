/*
 * Describes one rectangular hot area on a newspaper page: a start corner, a width and a height,
 * plus the id, page and title of the article it links to. The end coordinates are not stored. They
 * are computed from start plus size, so they stay consistent whenever start or size changes.
 * HotAreaList groups these areas per page.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 报纸热区实体类
*/

public class HotArea extends BaseEntity {

    private int hotareaStartX;//热区开始位置横坐标

    private int hotareaStartY;//热区开始位置纵坐标

    private int hotareaWidth; //热区横向长度

    private int hotareaHeight;//热区纵向长度

    private long hotareaId;  //热区ID

    private String hotareaArticlePage;//热区所关联稿件页号

    private String hotareaArticleTitle; //热区所关联稿件标题

    public int getHotareaStartX() {
        return hotareaStartX;
    }

    public void setHotareaStartX(int hotareaStartX) {
        this.hotareaStartX = hotareaStartX;
    }

    public int getHotareaStartY() {
        return hotareaStartY;
    }

    public void setHotareaStartY(int hotareaStartY) {
        this.hotareaStartY = hotareaStartY;
    }
    /**
     * Derived right edge: a startX of 100 and a width of 40 return 140. This is plain int
     * addition, so very large values can wrap.
     */
    public int getHotareaEndX() {
        return hotareaStartX + hotareaWidth;
    }
    /**
     * Bottom edge, computed like getHotareaEndX: a startY of 20 and a height of 60 return 80.
     */
    public int getHotareaEndY() {
        return hotareaStartY + hotareaHeight;
    }
    public int getHotareaWidth() {
        return hotareaWidth;
    }

    public void setHotareaWidth(int hotareaWidth) {
        this.hotareaWidth = hotareaWidth;
    }

    public int getHotareaHeight() {
        return hotareaHeight;
    }

    public void setHotareaHeight(int hotareaHeight) {
        this.hotareaHeight = hotareaHeight;
    }

    public long getHotareaId() {
        return hotareaId;
    }

    public void setHotareaId(long hotareaId) {
        this.hotareaId = hotareaId;
    }

    public String getHotareaArticlePage() {
        return hotareaArticlePage;
    }

    public void setHotareaArticlePage(String hotareaArticlePage) {
        this.hotareaArticlePage = hotareaArticlePage;
    }

    public String getHotareaArticleTitle() {
        return hotareaArticleTitle;
    }

    public void setHotareaArticleTitle(String hotareaArticleTitle) {
        this.hotareaArticleTitle = hotareaArticleTitle;
    }
}
