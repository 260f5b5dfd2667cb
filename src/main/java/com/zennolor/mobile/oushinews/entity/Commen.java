/*
 * One page of comments: pageNum and pages carry the current page and the page count, and each
 * entry's comment data sits one level down, in ListBean's parentBean.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 评论列表的一页
 */
public class Commen {
    private int pageNum;
    private int pages;
    /**
     * Null until set, so readers must handle a missing list as well as an empty one.
     */
    private List<ListBean> list;

    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Wraps one comment; the id, author, time and text are reached through getParentBean, which
     * returns null if it was never set.
     */
    public static class ListBean {
        private ParentBean parentBean;

        public ParentBean getParentBean() { return parentBean; }
        public void setParentBean(ParentBean parentBean) { this.parentBean = parentBean; }

        /**
         * The comment itself, with commTime held as a long.
         */
        public static class ParentBean {
            private String id;
            private String commUserid;
            private String commUsername;
            private long commTime;
            private String commContent;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getCommUserid() { return commUserid; }
            public void setCommUserid(String commUserid) { this.commUserid = commUserid; }
            public String getCommUsername() { return commUsername; }
            public void setCommUsername(String commUsername) { this.commUsername = commUsername; }
            public long getCommTime() { return commTime; }
            public void setCommTime(long commTime) { this.commTime = commTime; }
            public String getCommContent() { return commContent; }
            public void setCommContent(String commContent) { this.commContent = commContent; }
        }
    }
}
