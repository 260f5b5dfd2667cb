/*
 * Wraps the page list of one issue; each NewspaperDetail entry is one page with its image paths.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 一期报纸的版面
 */
public class NewspaperDetailBean {
    private List<NewspaperDetail> pageList;

    public List<NewspaperDetail> getPageList() { return pageList; }
    public void setPageList(List<NewspaperDetail> pageList) { this.pageList = pageList; }
}
