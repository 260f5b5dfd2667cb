/*
 * Pull-to-refresh container that watches vertical drags in dispatchTouchEvent, shifts the content
 * down by half the drag through showHeader, and on release either starts a refresh or springs back
 * through reset. PtrHandler decides when a pull may begin and is told when refreshing starts. Each
 * registered PtrUIHandler hears about position changes, refresh start, completion and reset. The
 * refreshing flag and the offset field are shared state: while refreshing, touches go straight to
 * the children until refreshComplete clears the flag.
 */
package cn.lyh.spa.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器: 布局里的唯一子 View 是内容, 头部在它上面; 内容在顶部时下拉超过头部高度,
 * 松手就开始刷新, 直到 refreshComplete
 */
public class PtrFrameLayout extends FrameLayout {
    /**
     * Drawn behind the content because setHeaderView inserts it at child index 0. It may stay
     * null, and then no pull ever counts as far enough, so every release resets.
     */
    private View header;
    private View content;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private boolean refreshing;
    /**
     * Set on the first downward move the handler allows, and cleared on DOWN and on a consumed UP
     * or CANCEL; while it is set, move events are consumed here.
     */
    private boolean pulling;
    /**
     * Y of the last DOWN event; the drag distance is always measured from this point, not from the
     * previous MOVE.
     */
    private float downY;
    /**
     * Current content translation in pixels, written only by showHeader and read by overToRefresh.
     */
    private float offset;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the last inflated child as the content; with no children getChildAt(-1) returns
        // null and touch handling stays off. It is fixed here, so a header added later at index 0
        // is never taken for the content.
        content = getChildAt(getChildCount() - 1);
    }

    /**
     * view must not be null. Any previous header is removed first, so at most one header child
     * exists, and the new one starts GONE until a pull or refresh shows it.
     */
    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 不用下拉, 直接开始刷新 */
    public void autoRefresh() {
        // ptrHandler is required because startRefresh calls it directly; a call made while already
        // refreshing does nothing.
        if (!refreshing && ptrHandler != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        // Cleared before reset so that showHeader(0) hides the header; UI handlers get
        // onUIRefreshComplete and then onUIReset.
        refreshing = false;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        reset();
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the content down by the header height. getHeight is 0 before the header's first
        // layout, so the larger of it and the measured height is used. refreshing is already true,
        // so the header stays VISIBLE even if both heights are 0.
        showHeader(header == null ? 0 : Math.max(header.getHeight(), header.getMeasuredHeight()));
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        ptrHandler.onRefreshBegin(this);
    }

    private void reset() {
        showHeader(0);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIReset(this);
        }
    }

    private void showHeader(float y) {
        offset = y;
        if (header != null) {
            header.setVisibility(y > 0 || refreshing ? VISIBLE : GONE);
        }
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean overToRefresh() {
        // Compares against the height from the header's last measure pass. Example: with a header
        // measured at 120 px, a 300 px drag gives an offset of 150, which counts; a 200 px drag
        // gives 100, which does not.
        return header != null && offset >= header.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing, or without a handler or content, every touch passes through, so
        // pulling cannot restart a running refresh.
        if (refreshing || ptrHandler == null || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once pulling has started, the handler is not asked again for the rest of the
                // gesture.
                float dy = ev.getY() - downY;
                if (!pulling && dy > 0 && ptrHandler.checkCanDoRefresh(this, content, header)) {
                    pulling = true;
                }
                if (pulling) {
                    // Half the finger travel, clamped at 0 when the finger moves back above the
                    // DOWN point; returning true keeps this move away from the children.
                    showHeader(Math.max(0, dy / 2));
                    for (PtrUIHandler h : uiHandlers) {
                        h.onUIPositionChange(this, overToRefresh());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that became a pull is consumed here, and its UP or CANCEL is then
                // not passed on to the children.
                if (pulling) {
                    pulling = false;
                    if (overToRefresh()) {
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
