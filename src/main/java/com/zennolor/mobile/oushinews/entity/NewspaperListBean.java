/*
 * Describes one newspaper issue in a list and reports its issueType as the adapter view type,
 * which selects between the EMPTY, LOCAL_CONTENT and URL_CONTENT layouts.
 */
package com.zennolor.mobile.oushinews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 报纸期刊实体类
*/

public class NewspaperListBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    private long issueId;

    private int issueType;

    private String issueTitle;

    private String firstPageImg;

    private String issueLink;

    public static final int EMPTY = 0;

    public static final int LOCAL_CONTENT = 1;

    public static final int URL_CONTENT = 2;

    @Override
    public int getItemType() {
        // Unlike News, there is no mapping or fallback: issueType is returned as is. An unset item
        // reports 0, the EMPTY type, and an unlisted value such as 5 reaches the adapter
        // unchanged.
        return issueType;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getFirstPageImg() {
        return firstPageImg;
    }

    public void setFirstPageImg(String firstPageImg) {
        this.firstPageImg = firstPageImg;
    }

    public long getIssueId() {
        return issueId;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public String getIssueLink() {
        return issueLink;
    }

    /**
     * issueLink is stored on its own; nothing here ties it to URL_CONTENT.
     */
    public void setIssueLink(String issueLink) {
        this.issueLink = issueLink;
    }
}
