/*
 * Empty Serializable base class with a fixed serialVersionUID and no shared state.
 */
package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 继承Serializable的bean 共有存在的属性和方法
 */
public class SerializableBase implements Serializable {

    private static final long serialVersionUID = 1L;

}
