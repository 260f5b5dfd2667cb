/*
 * Callback pair for PtrFrameLayout: it is asked on downward moves until a pull starts, and then
 * told when a refresh begins.
 */
package cn.lyh.spa.ptr;

import android.view.View;

/**
 * 决定能否下拉刷新, 并在刷新开始时被调用
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
