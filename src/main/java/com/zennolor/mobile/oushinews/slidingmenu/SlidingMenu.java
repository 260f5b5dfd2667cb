/*
 * A FrameLayout subclass with no added behaviour, built in code from a Context.
 */
package com.zennolor.mobile.oushinews.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑菜单, SlidingActivityBase 的宿主返回它
 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
    }
}
