/*
 * ListView that asks a listener for more data when the user stops scrolling at the bottom, and
 * shows a footer view while the load runs. onScroll stores the end of the visible range and the
 * item count, and onScrollStateChanged compares them when scrolling goes idle. The isLoading flag
 * blocks further requests until loadComplete clears it and hides the footer again.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zennolor.mobile.oushinews.R;

/**
 * 内容说明：加载的listview控件
 * List that shows a footer and calls the listener once when scrolling stops at the bottom, if
 * loading is enabled.
 */
public class LX_LoadListView extends ListView implements AbsListView.OnScrollListener {
    View footer;
    int lastVisibleItem;
    int totalItemCount;
    boolean isLoading;
    ILoadListener iLoadListener;
    boolean isLoad = false;    //是否允许加载刷新

    public LX_LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LX_LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LX_LoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    private void initView(Context context) {
        // The footer is added in the constructor, before any adapter can be set, and it counts
        // toward totalItemCount.
        footer = LayoutInflater.from(context).inflate(R.layout.lx_footer_layout, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);//隐藏footerview
        this.addFooterView(footer);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is an exclusive end index: a first visible item of 15 with 5 items visible gives
        // 20, which equals a total of 20 at the bottom.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            // Needs setLoad(true), and setInterface must have been called before then, because the
            // listener is called without a null check.
            if (isLoad && !isLoading) {
                isLoading = true;
                footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);//显示页脚
                iLoadListener.onLoad();    //加载数据
            }
        }
    }

    /**
     * 数据加载结束，刷新footerview的信息
     */
    public void loadComplete() {
        isLoading = false;
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
    }

    /**
     * 传入监听对象
     *
     * @param iLoadListener
     */
    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    //自定义接口
    public interface ILoadListener {
        void onLoad();
    }

}
