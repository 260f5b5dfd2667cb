/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it as a
 * warning, so a pass where adapter data and change notifications disagree is skipped rather than
 * crashing the app.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 数据与通知不一致时不崩溃的 LinearLayoutManager (Inconsistency detected)
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("RecyclerView", e);
        }
    }
}
