/*
 * Holder for an operation outcome: a boolean result flag and a status string, both unset until
 * assigned.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 操作结果
 */
public class Result {
    private boolean result;
    private String status;

    public boolean getResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
