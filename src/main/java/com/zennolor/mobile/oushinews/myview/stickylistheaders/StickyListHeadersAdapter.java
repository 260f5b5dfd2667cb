/*
 * List rows plus, for each position, a header view and an id; adjacent rows with equal ids share
 * one header.
 */
package com.zennolor.mobile.oushinews.myview.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头的列表数据: 相邻的同一 headerId 的行属于同一组
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
