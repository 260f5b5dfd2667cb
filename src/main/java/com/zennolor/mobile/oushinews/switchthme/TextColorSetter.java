/*
 * Sets a TextView's text color to the color that the inherited getColor resolves from the given
 * theme, as this view's step in a theme switch.
 */
package com.zennolor.mobile.oushinews.switchthme;

import android.content.res.Resources;
import android.widget.TextView;

public class TextColorSetter extends ViewSetter {
    public TextColorSetter(TextView view, int attrId) {
        super(view, attrId);
    }

    public TextColorSetter(int id, int attrId) {
        super(id, attrId);
    }

    @Override
    public void setValue(Resources.Theme theme, int themeId) {
        // When mView is null, the call returns without changing anything.
        if (null == this.mView) {
            return;
        }
        ((TextView) this.mView).setTextColor(getColor(theme));
    }
}
