/*
 * Serves as the base for screens that show a RecyclerView inside a pull-to-refresh frame with a
 * custom header and adapter-driven load-more. Subclasses decide when pulling and loading more are
 * allowed and fetch the data. They then report the outcome through the refresh and failure
 * methods, which settle the header, collapse the frame and decide whether load-more stays on.
 * setBaseAdapter must be called for load-more to work; until then the completion methods skip the
 * adapter.
 */
package com.zennolor.mobile.oushinews.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lyh.spa.ptr.PtrClassicFrameLayout;
import cn.lyh.spa.ptr.PtrDefaultHandler;
import cn.lyh.spa.ptr.PtrFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.base.NewBaseActivity;
import com.zennolor.mobile.oushinews.myview.ptrview.HeaderView;

public abstract class NewSearchActivity extends NewBaseActivity {

    protected RecyclerView mCommonRecyclerView;
    protected PtrClassicFrameLayout mPtrFrame;
    private BaseQuickAdapter mCommonBQAdapter;
    protected HeaderView header;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mCommonRecyclerView = findViewById(R.id.rv_searchactivity);
        mPtrFrame = findViewById(R.id.pf_searchactivity_header);

        header = new HeaderView(this);
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // A pull starts a refresh only when the subclass's CanDoRefresh allows it and the
        // library's default check passes; onRefreshBegin then hands off to getPulldownData.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPulldownData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (CanDoRefresh())
                    return super.checkCanDoRefresh(frame, content, header);
                else
                    return false;
            }
        });
    }

    /**
     * Wires load-more to getPullupData but leaves it disabled; checkLoadMore turns it on after a
     * refresh outcome if CanDoLoadMore is true.
     */
    public void setBaseAdapter(BaseQuickAdapter adapter) {
        mCommonBQAdapter = adapter;
        mCommonBQAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPullupData();
            }
        });
        mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }


    /**
     * Re-evaluates load-more after each refresh outcome. When it is allowed, load-more is enabled
     * and any load in progress is marked complete.
     */
    private void checkLoadMore() {
        if (mCommonBQAdapter != null) {
            if (CanDoLoadMore()) {
                mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
            } else
                mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    public void DoRefresh() {
        // Triggers a refresh from code 100 ms later on the frame's queue, running the same
        // onRefreshBegin path as a pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void refreshComplete() {
        // The header shows the outcome at once, while the frame collapses 50 ms later;
        // checkLoadMore runs immediately, before that delay.
        header.getresult(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (mCommonBQAdapter != null)
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, 50);
        checkLoadMore();
    }

    /**
     * Same as refreshComplete, except the caller gives the collapse delay in milliseconds.
     */
    public void refreshCompleteDelay(int delay) {
        header.getresult(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (mCommonBQAdapter != null)
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, delay);
        checkLoadMore();
    }

    public void pullDownrefreshFailure() {
        // Like refreshComplete, but passes false so the header shows a failure.
        header.getresult(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (mCommonBQAdapter != null)
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, 50);
        checkLoadMore();
    }

    /**
     * Puts the load-more footer into its failed state; this and pullUprefreshEnd do nothing before
     * setBaseAdapter.
     */
    public void pullUprefreshFailure() {
        if (mCommonBQAdapter != null)
            mCommonBQAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Marks that no more pages exist, ending load-more for the list.
     */
    public void pullUprefreshEnd() {
        if (mCommonBQAdapter != null)
            mCommonBQAdapter.getLoadMoreModule().loadMoreEnd();
    }

    public abstract boolean CanDoRefresh();

    public abstract void getPulldownData();

    public abstract boolean CanDoLoadMore();

    public abstract void getPullupData();

    public abstract boolean CanDoAutoRefresh();
}
