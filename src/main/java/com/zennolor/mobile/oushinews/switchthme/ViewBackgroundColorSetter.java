/*
 * Paints a view's background with the color that getColor resolves from the given theme, as this
 * view's step in a theme switch.
 */
package com.zennolor.mobile.oushinews.switchthme;

import android.content.res.Resources;
import android.view.View;

public class ViewBackgroundColorSetter extends ViewSetter {
    public ViewBackgroundColorSetter(View view, int attrId) {
        super(view, attrId);
    }

    public ViewBackgroundColorSetter(int id, int attrId) {
        super(id, attrId);
    }

    @Override
    public void setValue(Resources.Theme theme, int themeId) {
        // A null mView makes the call do nothing.
        if (null == mView) {
            return;
        }
        mView.setBackgroundColor(getColor(theme));
    }
}
