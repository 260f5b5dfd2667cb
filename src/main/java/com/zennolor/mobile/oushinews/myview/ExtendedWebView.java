/*
 * WebView that decides, on each touch event, whether its grandparent view may intercept the
 * gesture, so horizontal scrolling inside the page and vertical scrolling of the outer container
 * can work together. onOverScrolled records whether the last scroll hit a horizontal edge, and
 * onTouchEvent reads that flag on each move.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

/**
 * @Description :处理滑动冲突
 */

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the most recent overscroll was clamped at a left or right edge; it is reset on
     * every ACTION_DOWN.
     */
    private boolean isScrollX = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //取得MotionEvent事件的Action
        int action = event.getAction();

        //根据多点触摸的个数做出不同的处理事件
        if (MotionEventCompat.getPointerCount(event) == 1) {
            /**
             * 当WebView中的博文是横向滑动的时候不希望父容器截获Touch事件,
             * 竖向滚动的时候需要父容器截获Touch事件；
             */
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //是否允许父类的view响应触摸事件
                    isScrollX = false;
                    // The request goes to the grandparent, so this view must sit two levels below
                    // the container that would intercept.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                // Every action other than down and move, not only up and cancel, lets the
                // grandparent intercept again.
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;

                // Example: dragging sideways until the page stops at its right edge sets
                // isScrollX, so the next move passes false and the grandparent may take over the
                // gesture.
                case MotionEvent.ACTION_MOVE:
                    /**判断用户是否横向滑动
                     * isScrollX=true 解释为用户横向滑动
                     * requestDisallowInterceptTouchEvent(false)：父view 响应touch事件
                     * requestDisallowInterceptTouchEvent(true): 子view响应touch事件
                     */
                   getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
            }
        } else {
            /**多点触摸中，子view响应touch事件*/
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        //执行Action，并返回boolean值
        return super.onTouchEvent(event);
    }

    /**
     * @param scrollX      新的横坐标
     * @param scrollY      新的纵坐标
     * @param clampedX     true 表示横向滑动到达边界
     * @param clampedY     true 表示纵向滑动到达边界
     * @method onOverScrolled 判断用户是不是横向滑动
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isScrollX = clampedX;
    }
}
