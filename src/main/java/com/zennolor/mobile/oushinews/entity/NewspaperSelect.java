/*
 * Describes one selectable newspaper journal: its id, display name, logo and the title of its
 * latest issue, each read and written through plain accessors. It extends BaseEntity to be
 * Serializable and holds no derived values, so every String is null until set.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 报纸期刊选择实体类
*/
public class NewspaperSelect extends BaseEntity {


    private long journalId;

    private String journalName;

    private String latestIssueTitle;

    private String journalLogo;

    public String getJournalLogo() {
        return journalLogo;
    }

    public void setJournalLogo(String journalLogo) {
        this.journalLogo = journalLogo;
    }

    public String getJournalName() {
        return journalName;
    }

    public void setJournalName(String journalName) {
        this.journalName = journalName;
    }

    public long getJournalId() {
        return journalId;
    }

    public void setJournalId(long journalId) {
        this.journalId = journalId;
    }

    public String getLatestIssueTitle() {
        return latestIssueTitle;
    }

    public void setLatestIssueTitle(String latestIssueTitle) {
        this.latestIssueTitle = latestIssueTitle;
    }
}
