/*
 * Rich-text SpannableStringBuilder subtype marked Serializable so that News can hold it. The
 * constructor passes the initial text straight to the superclass.
 */
package com.zennolor.mobile.oushinews.entity;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * @description 自定义富文本
 */
public class MyStringBuilder extends SpannableStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
    public MyStringBuilder(CharSequence text) {
       super(text);
    }
}
