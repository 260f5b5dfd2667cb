/*
 * One page of journal issues: pageNum and that page's NewspaperListBean entries; no total page
 * count is kept.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 期刊的一页
 */
public class PaperList {
    private int pageNum;
    private List<NewspaperListBean> list;

    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public List<NewspaperListBean> getList() { return list; }
    public void setList(List<NewspaperListBean> list) { this.list = list; }
}
