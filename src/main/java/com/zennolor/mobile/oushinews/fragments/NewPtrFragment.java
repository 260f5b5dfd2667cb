/*
 * Abstract base for list screens that support pull-down refresh and pull-up load-more.
 * onCreateView inflates the subclass layout, which must contain item_recy and
 * rotate_header_list_view_frame. It then gives the RecyclerView a vertical list layout and routes
 * pull-down to getPulldownData. A subclass registers its adapter with setBaseAdapter so that
 * reaching the end calls getPullupData. After each request the subclass reports the outcome
 * through refreshComplete, pullDownrefreshFailure, pullUprefreshFailure or pullUprefreshEnd.
 * CanDoRefresh, CanDoAutoRefresh and CanDoLoadMore decide whether each behavior is allowed.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lyh.spa.ptr.PtrClassicFrameLayout;
import cn.lyh.spa.ptr.PtrDefaultHandler;
import cn.lyh.spa.ptr.PtrFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zennolor.mobile.oushinews.R;

public abstract class NewPtrFragment extends NewBaseFragment {

    /**
     * Root of the inflated layout; initView finds the child views in it.
     */
    private View ptrView;

    public RecyclerView item_recy;
    public PtrClassicFrameLayout mPtrFrame;

    public static final String START_REFRESH = "start";
    /**
     * Main-thread handler used to post the delayed work that finishes a refresh.
     */
    public Handler handler;
    private BaseQuickAdapter BQadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadData, because loadData uses item_recy and mPtrFrame.
        ptrView = inflater.inflate(LayoutResId(), container, false);
        initView();
        loadData();
        return ptrView;
    }

    public abstract int LayoutResId();

    private void initView() {
        item_recy = ptrView.findViewById(R.id.item_recy);
        mPtrFrame = ptrView.findViewById(R.id.rotate_header_list_view_frame);
        handler = new Handler(Looper.getMainLooper());
    }

    private void loadData() {
        item_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 下拉刷新
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPulldownData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When the subclass allows a refresh, the decision still goes to the default
                // handler's own check.
                if (CanDoRefresh()) {
                    return super.checkCanDoRefresh(frame, content, header);
                } else {
                    return false;
                }
            }

        });
        if (CanDoAutoRefresh()) {
            DoRefresh();
        }
    }

    public abstract boolean CanDoAutoRefresh();

    public abstract boolean CanDoRefresh();

    public abstract void getPulldownData();

    public abstract void getPullupData();

    public abstract boolean CanDoLoadMore();


    public void setBaseAdapter(BaseQuickAdapter adapter) {
        BQadapter = adapter;
        // Load-more starts disabled. checkLoadMore turns it on after a refresh once CanDoLoadMore
        // returns true.
        BQadapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPullupData();
            }
        });
        BQadapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    private void checkLoadMore() {
        if (BQadapter != null) {
            if (CanDoLoadMore()) {
                BQadapter.getLoadMoreModule().setEnableLoadMore(true);
                BQadapter.getLoadMoreModule().loadMoreComplete();
            } else {
                BQadapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        }
    }

    /**
     * 自动刷新.
     */
    public void DoRefresh() {
        // autoRefresh is posted on the frame 100 ms later rather than called directly. It starts
        // the header refresh and so reaches onRefreshBegin and getPulldownData.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void refreshComplete() {
        // The posted block finishes the header and load-more state 50 ms later, while
        // checkLoadMore below runs at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (BQadapter != null) {
                    BQadapter.getLoadMoreModule().loadMoreComplete(); //加载成功 继续加载
                }
            }
        }, 50);

        checkLoadMore();
    }

    public void pullDownrefreshFailure() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (BQadapter != null) {
                    BQadapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }, 50);

        // Failure ends the pull-down exactly as refreshComplete does, including the load-more
        // recheck.
        checkLoadMore();
    }

    public void pullUprefreshFailure() {
        // 上拉失败
        if (BQadapter != null) {
            // Marks only the pending load-more as failed; the pull-down header is not touched.
            BQadapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void pullUprefreshEnd() {
        // 到底
        if (BQadapter != null) {
            // Marks that no more pages exist. Load-more stays ended until checkLoadMore enables it
            // again after the next refresh.
            BQadapter.getLoadMoreModule().loadMoreEnd();
        }
    }
}
