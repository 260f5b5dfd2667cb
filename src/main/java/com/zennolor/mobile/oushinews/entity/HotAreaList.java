/*
 * Groups the hot areas of one newspaper page under its page id. The list is stored and returned by
 * reference, so it is null until set, and callers share the same list object.
 */
package com.zennolor.mobile.oushinews.entity;

import java.util.List;

/**
 * 报纸热区页面实体类
*/

public class HotAreaList extends BaseEntity {

    private long pageId;

    private List<HotArea> hotareaList;

    public List<HotArea> getHotareaList() {
        return hotareaList;
    }

    public void setHotareaList(List<HotArea> hotareaList) {
        this.hotareaList = hotareaList;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }


}
