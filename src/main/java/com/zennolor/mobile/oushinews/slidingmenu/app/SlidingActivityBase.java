/*
 * Declares what an activity with a sliding menu must offer: setting the view shown behind the
 * content, reaching the SlidingMenu, and switching between content, menu and secondary menu.
 */
package com.zennolor.mobile.oushinews.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.zennolor.mobile.oushinews.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {
    void setBehindContentView(int res);

    void setBehindContentView(View view);

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean b);
}
