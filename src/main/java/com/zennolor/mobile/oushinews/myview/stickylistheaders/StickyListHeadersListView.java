/*
 * A ListView with a FrameLayout stacked over its top. On every scroll the overlay is rebuilt from
 * the adapter's header for the first visible row, and each row that starts a new group gets its
 * header drawn inline above it. setAdapter wraps the given StickyListHeadersAdapter in a
 * BaseAdapter that builds these rows.
 */
package com.zennolor.mobile.oushinews.myview.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表: 每组第一行上面显示组头, 当前最上面一组的组头固定在列表顶部
 */
public class StickyListHeadersListView extends FrameLayout {
    private final ListView listView;
    private final FrameLayout stickyHeader;
    private StickyListHeadersAdapter adapter;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickyHeader = new FrameLayout(context);
        // Added after the list, so the frame draws it above the list's top rows.
        addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updateSticky(first);
            }
        });
    }

    private boolean startsSection(int position) {
        // Example: header ids 1, 1, 2 start groups at positions 0 and 2; needs the adapter already
        // set.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updateSticky(int first) {
        stickyHeader.removeAllViews();
        // An empty adapter, or no adapter, leaves the overlay empty.
        if (adapter != null && first < adapter.getCount()) {
            stickyHeader.addView(adapter.getHeaderView(first, null, stickyHeader));
        }
    }

    public void setAdapter(final StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a fresh row and passes null convertView, so rows are never
                // recycled.
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                // Position 0 gets no inline header because the overlay already shows it at the
                // top.
                if (startsSection(position) && position > 0) {
                    row.addView(adapter.getHeaderView(position, null, row));
                }
                row.addView(adapter.getView(position, null, row));
                return row;
            }
        });
        // Shows the first header at once, without waiting for a scroll event.
        updateSticky(0);
    }
}
