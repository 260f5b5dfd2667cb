/*
 * A TextView used as the pull-to-refresh header: PtrFrameLayout calls its PtrUIHandler methods as
 * the user drags, releases and the refresh runs, and each call swaps the text.
 */
package com.zennolor.mobile.oushinews.myview.ptrview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;

import cn.lyh.spa.ptr.PtrFrameLayout;
import cn.lyh.spa.ptr.PtrUIHandler;

/**
 * 下拉刷新的头部: 下拉提示, 松手提示, 刷新中, 刷新成功或失败
 */
public class HeaderView extends TextView implements PtrUIHandler {

    public HeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, for example 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(R.string.ptr_pull_down);
    }

    /** 刷新结果, 在头部收起前显示 */
    public void getresult(boolean success) {
        // The empty onUIRefreshComplete leaves this text in place until onUIReset restores the
        // pull prompt.
        setText(success ? R.string.ptr_refresh_success : R.string.ptr_refresh_fail);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean overToRefresh) {
        setText(overToRefresh ? R.string.ptr_release : R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }
}
