/*
 * Allows a pull only when the content cannot scroll any further up, that is, when it sits at its
 * top; onRefreshBegin is left for subclasses to supply.
 */
package cn.lyh.spa.ptr;

import android.view.View;

/**
 * 内容滚到顶部时才能下拉刷新
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
