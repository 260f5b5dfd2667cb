/*
 * The same response envelope as a standalone Serializable class, with payload type T in both the
 * info and data fields.
 */
package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 服务器端返回的json格式数据的 数据结构
 */

public class JsonFromServerNew<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public String msg;
    public T info;
    public T data;
}
