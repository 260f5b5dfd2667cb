/*
 * Base for pull-to-refresh list fragments: it inflates a shared layout that holds a RecyclerView
 * inside a classic pull-to-refresh frame, and subclasses supply the loading through the abstract
 * hooks. A pull-down calls getPulldownData, and once an adapter is passed to setBaseAdapter,
 * reaching the list end calls getPullupData. The subclass reports back through refreshComplete,
 * refreshCompleteDelay, pullDownrefreshFailure, pullUprefreshFailure or pullUprefreshEnd. The
 * pull-down completions tell the header the result at once, close the frame later on a main-looper
 * handler, and then decide again from CanDoLoadMore whether load-more stays on.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lyh.spa.ptr.PtrClassicFrameLayout;
import cn.lyh.spa.ptr.PtrDefaultHandler;
import cn.lyh.spa.ptr.PtrFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.base.MainBaseActivity;
import com.zennolor.mobile.oushinews.myview.RecyclerViewNoBugLinearLayoutManager;
import com.zennolor.mobile.oushinews.myview.ptrview.HeaderView;

public abstract class PtrFragment extends PermissionFragment {

    protected View ptrView;
    public RecyclerViewNoBugLinearLayoutManager manager;
    protected RecyclerView mCommonRecyclerView;

    private BaseQuickAdapter mCommonBQAdapter;
    public Context context;
    protected Handler handler;
    protected PtrClassicFrameLayout mPtrFrame;
    protected HeaderView header;
    protected ImageView iv_wei;
    public MainBaseActivity mActivity;

    /**
     * Each load started here should end with one of the completion methods below, or the header
     * and the load-more footer stay open.
     */
    public abstract void getPulldownData();
    public abstract void getPullupData();

    /**
     * CanDoRefresh is asked on each pull, CanDoLoadMore after each pull-down completion, and
     * CanDoAutoRefresh once when the view is built.
     */
    public abstract boolean CanDoRefresh();
    public abstract boolean CanDoLoadMore();
    public abstract boolean CanDoAutoRefresh();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ptrView = inflater.inflate(R.layout.fragment_main, container, false);
        // Order matters: initView finds the views and builds header and handler, and loadData
        // wires them and may schedule an auto refresh. initData runs last, so a subclass can use
        // mCommonRecyclerView and mPtrFrame there.
        initView();
        loadData();
        initData();
        return ptrView;
    }
    protected abstract void initData();
    private void initView() {
        mCommonRecyclerView = ptrView.findViewById(R.id.item_recy);
        mPtrFrame = ptrView.findViewById(R.id.rotate_header_list_view_frame);
        // context is the one stored in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        header = new HeaderView(context);
        // Bound to the main looper, so the delayed completion runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        iv_wei = ptrView.findViewById(R.id.iv_wei);

    }
    private void loadData() {
        manager = new RecyclerViewNoBugLinearLayoutManager(context);

        mCommonRecyclerView.setLayoutManager(manager);
        // The header is both drawn as the frame's header and registered as a UI handler, so it
        // receives the frame's pull-state callbacks.
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPulldownData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The subclass can veto a pull; otherwise the default handler's own check decides.
                if(CanDoRefresh()) {
                    return super.checkCanDoRefresh(frame, content, header);
                }
                return false;

            }
        });

        if(CanDoAutoRefresh())
          DoRefresh();
    }

    public void  setBaseAdapter(BaseQuickAdapter adapter) {
        mCommonBQAdapter = adapter;
        // The listener is registered here, but load-more starts disabled until a completion runs
        // checkLoadMore with CanDoLoadMore true.
        mCommonBQAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPullupData();
            }
        });
        mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    private void checkLoadMore() {
        // Null until setBaseAdapter is called; without an adapter the load-more steps are skipped.
        if(mCommonBQAdapter != null) {
            if (CanDoLoadMore()) {
                mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Marking the load as complete resets the footer, so a later scroll to the end can
                // trigger getPullupData again.
                mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mCommonBQAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        }
    }

    public void DoRefresh() {
        // autoRefresh is posted on the frame's queue with a 100 ms delay instead of being called
        // directly.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void refreshComplete() {
        // The header gets the outcome at once, while the frame itself closes 50 ms later through
        // the handler.
        header.getresult(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (mCommonBQAdapter != null) {
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
                }

            }
        }, 50);
        // Runs right away, before the posted runnable, so the load-more switch is already set when
        // the delayed loadMoreComplete runs.
        checkLoadMore();

    }

    /**
     * Same steps as refreshComplete, but the caller picks the delay in milliseconds;
     * refreshComplete matches a delay of 50.
     */
    public void refreshCompleteDelay(int delay) {
        header.getresult(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if (mCommonBQAdapter != null) {
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
                }

            }
        }, delay);
        checkLoadMore();

    }
    public void pullDownrefreshFailure() {

        // A failed pull-down still closes the frame and re-checks load-more; only the result given
        // to the header differs.
        header.getresult(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
                if(mCommonBQAdapter!=null) {
                    mCommonBQAdapter.getLoadMoreModule().loadMoreComplete();
                }

            }
        }, 50);
        checkLoadMore();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context=context;
        if (getActivity() != null) {
            // The cast throws ClassCastException if the host activity is not a MainBaseActivity.
            mActivity = (MainBaseActivity)getActivity();
        }
    }
    public void pullUprefreshFailure() {
        if(mCommonBQAdapter!=null) {
            // Only the load-more footer is marked failed; the pull-down frame is not touched.
            mCommonBQAdapter.getLoadMoreModule().loadMoreFail();

        }
    }
    public void pullUprefreshEnd(){
        if(mCommonBQAdapter!=null) {
            // Marks that no more pages exist; the next pull-down completion runs checkLoadMore,
            // which can switch load-more back on.
            mCommonBQAdapter.getLoadMoreModule().loadMoreEnd();

        }
    }
}
