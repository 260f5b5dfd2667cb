/*
 * Empty Serializable base class: subclasses become Serializable by extending it, and it holds no
 * state.
 */
package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 继承Serializable的bean 共有存在的属性和方法
 */

public class BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;

}
