/*
 * Holder for one newspaper page: id, full image path, thumbnail path and title, plus a left, top,
 * right and bottom box in image pixels. PhotoPaperAdapter rewrites this box on every tap once the
 * image has loaded. It sets left and top to 0, and sets right and bottom to the view size scaled
 * into the image.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 报纸的一个版面; left/top/right/bottom 是版面图片的原始尺寸范围
 */
public class NewspaperDetail {
    private long pageId;
    private String pagePath;
    private String pageThumbnailPath;
    private String pageTitle;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public long getPageId() { return pageId; }
    public void setPageId(long pageId) { this.pageId = pageId; }
    public String getPagePath() { return pagePath; }
    public void setPagePath(String pagePath) { this.pagePath = pagePath; }
    public String getPageThumbnailPath() { return pageThumbnailPath; }
    public void setPageThumbnailPath(String pageThumbnailPath) { this.pageThumbnailPath = pageThumbnailPath; }
    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public int getBottom() { return bottom; }
    public void setBottom(int bottom) { this.bottom = bottom; }
}
