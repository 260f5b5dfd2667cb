/*
 * Immutable pair of code and name: both are set in the constructor, and the class has no setters.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 本地默认频道
 */
public class Channel {
    private String code;
    private String name;

    public Channel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
}
