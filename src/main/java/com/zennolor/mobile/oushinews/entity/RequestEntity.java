/*
 * Pairs a report name with a report id, both kept as Strings with plain accessors; the class is
 * not Serializable and does no validation.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 咨询实体类
 */
public class RequestEntity {
   private String commReportName;
   private String commReportId;

    public String getCommReportId() {
        return commReportId;
    }

    public void setCommReportId(String commReportId) {
        this.commReportId = commReportId;
    }

    public String getCommReportName() {
        return commReportName;
    }

    public void setCommReportName(String commReportName) {
        this.commReportName = commReportName;
    }
}
