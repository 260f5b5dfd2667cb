/*
 * A LinearLayout with only the Context and AttributeSet constructor, adding no behaviour of its
 * own.
 */
package com.zennolor.mobile.oushinews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 评论列表的容器
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
