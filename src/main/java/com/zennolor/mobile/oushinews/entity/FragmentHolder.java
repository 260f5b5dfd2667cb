/*
 * Pairs a tab's title with its Fragment; both fields start null and are filled only through the
 * setters.
 */
package com.zennolor.mobile.oushinews.entity;

import androidx.fragment.app.Fragment;

/**
 * 首页一个标签的标题和页面
 */
public class FragmentHolder {
    private String title;
    private Fragment fragment;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Fragment getFragment() { return fragment; }
    public void setFragment(Fragment fragment) { this.fragment = fragment; }
}
