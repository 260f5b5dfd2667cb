/*
 * Generic server response envelope with a numeric status code, a message and a payload of type T.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 服务器端返回的json格式数据的 数据结构
 */

public class JsonFromServer<T> extends BaseEntity {
    public int code;
    public String msg;
    public T info;
}
