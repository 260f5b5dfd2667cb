/*
 * Wraps NewstopList.ArticleList, so a search page shares pageNum, pages and list with a channel
 * page.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 搜索结果的一页
 */
public class NewsList {
    private NewstopList.ArticleList articleList;

    public NewstopList.ArticleList getArticleList() { return articleList; }
    public void setArticleList(NewstopList.ArticleList articleList) { this.articleList = articleList; }
}
