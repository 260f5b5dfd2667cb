/*
 * Holder for a comment being written: the target id and the text content, both unset until
 * assigned.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 要发表的评论
 */
public class Comment {
    private int id;
    private String content;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
