/*
 * Switches an Activity's theme, then re-applies themed attribute values to registered views. The
 * Builder records one ViewSetter per view and attribute, and setTheme applies the new theme before
 * running every setter in registration order.
 */
package com.zennolor.mobile.oushinews.switchthme;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日间/夜间切换: 换掉 Activity 的主题, 再把新主题的属性值设到登记过的 View 上
 */
public class Colorful {
    private final Activity activity;
    private final List<ViewSetter> setters;

    private Colorful(Activity activity, List<ViewSetter> setters) {
        this.activity = activity;
        this.setters = setters;
    }

    public void setTheme(int themeId) {
        activity.setTheme(themeId);
        for (ViewSetter setter : setters) {
            setter.setValue(activity.getTheme(), themeId);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<ViewSetter> setters = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder backgroundDrawable(int viewId, int attrId) {
            // findViewById runs here, so the builder must be used after the content view is set.
            setters.add(new ViewBackgroundDrawableSetter(activity.findViewById(viewId), attrId));
            return this;
        }

        public Builder backgroundColor(int viewId, int attrId) {
            setters.add(new ViewBackgroundColorSetter(activity.findViewById(viewId), attrId));
            return this;
        }

        public Builder textColor(int viewId, int attrId) {
            // The view must be a TextView, or the cast throws ClassCastException.
            setters.add(new TextColorSetter((TextView) activity.findViewById(viewId), attrId));
            return this;
        }

        public Colorful create() {
            // The builder's list itself is passed on, so setters added after create still reach
            // this Colorful.
            return new Colorful(activity, setters);
        }
    }
}
