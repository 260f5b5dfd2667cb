/*
 * Listener for the header's visuals. onUIPositionChange fires on each pull move, onUIRefreshBegin
 * when a refresh starts, and onUIRefreshComplete followed by onUIReset when it ends; a pull
 * released too short gets only onUIReset.
 */
package cn.lyh.spa.ptr;

/**
 * 头部视图跟随下拉刷新的状态
 */
public interface PtrUIHandler {
    /** 回到初始状态 */
    void onUIReset(PtrFrameLayout frame);

    /** 正在下拉, 松手是否会刷新 */
    void onUIPositionChange(PtrFrameLayout frame, boolean overToRefresh);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
