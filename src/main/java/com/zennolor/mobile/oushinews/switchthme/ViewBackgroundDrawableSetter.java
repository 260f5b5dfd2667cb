package com.zennolor.mobile.oushinews.switchthme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgroundDrawableSetter extends ViewSetter {
    public ViewBackgroundDrawableSetter(View view, int attrResId) {
        super(view, attrResId);
    }

    public ViewBackgroundDrawableSetter(int id, int attrResId) {
        super(id, attrResId);
    }

    @Override
    public void setValue(Resources.Theme theme, int themeId) {
        if (null == mView) {
            return;
        }
        // Attributes are read from the style themeId within the given theme, so the drawable
        // follows the theme being switched to.
        TypedArray array = theme.obtainStyledAttributes(themeId, new int[]{mAttrResId});
        // A missing attribute yields id 0, which getDrawable rejects with
        // Resources.NotFoundException.
        int resId = array.getResourceId(0, 0);
        Drawable drawable = mView.getResources().getDrawable(resId);
        // The TypedArray is recycled as soon as the id is read; the drawable itself does not
        // depend on it.
        array.recycle();
        mView.setBackgroundDrawable(drawable);
    }
}
