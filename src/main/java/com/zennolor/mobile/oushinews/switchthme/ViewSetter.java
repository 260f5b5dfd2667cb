/*
 * Base for one view-and-attribute pair refreshed on a theme change; subclasses implement setValue
 * and can read a color attribute of the new theme through getColor.
 */
package com.zennolor.mobile.oushinews.switchthme;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * 切换主题时给一个 View 设一个主题属性的值
 */
public abstract class ViewSetter {
    protected View mView;
    protected int mViewId;
    protected int mAttrResId;

    public ViewSetter(View view, int attrResId) {
        this.mView = view;
        this.mAttrResId = attrResId;
    }

    /**
     * Keeps only the id; mView stays null with this constructor.
     */
    public ViewSetter(int viewId, int attrResId) {
        this.mViewId = viewId;
        this.mAttrResId = attrResId;
    }

    public abstract void setValue(Resources.Theme theme, int themeId);

    protected int getColor(Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(mAttrResId, typedValue, true);
        return typedValue.data;
    }
}
