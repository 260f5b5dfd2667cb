/*
 * Holder for a channel's front page: articleList carries one page of News together with pageNum
 * and pages. bannerList and topList are plain lists of the same News type. ArticleList is nested
 * here and reused by NewsList, so changing its fields changes search pages too.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 频道首页: 文章分页, 轮播图和置顶新闻
 */
public class NewstopList {
    private ArticleList articleList;
    private List<News> bannerList;
    private List<News> topList;

    public ArticleList getArticleList() { return articleList; }
    public void setArticleList(ArticleList articleList) { this.articleList = articleList; }
    public List<News> getBannerList() { return bannerList; }
    public void setBannerList(List<News> bannerList) { this.bannerList = bannerList; }
    public List<News> getTopList() { return topList; }
    public void setTopList(List<News> topList) { this.topList = topList; }

    /**
     * 一页新闻
     */
    public static class ArticleList {
        private int pageNum;
        private int pages;
        private List<News> list;

        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPages() { return pages; }
        public void setPages(int pages) { this.pages = pages; }
        public List<News> getList() { return list; }
        public void setList(List<News> list) { this.list = list; }
    }
}
