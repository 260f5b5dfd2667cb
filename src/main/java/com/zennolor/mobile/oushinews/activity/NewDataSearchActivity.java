/*
 * Runs a paged keyword search for news, using the list, refresh and pull-up hooks of
 * NewSearchActivity. The keyboard's search action resets the page to 1, empties the list and calls
 * getSearchString, which checks the text and hands it to getData. Pull-down repeats the same
 * steps, and pull-up raises pageNo and searches the last submitted title again. getData appends
 * each successful page to contentList, the list the MainRecyclerAdapter shows, so every change to
 * it is followed by a notify call. Taps open an article, a gallery or, for ads, a web page.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.MainRecyclerAdapter;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.NewsList;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.MyLogUtil;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class NewDataSearchActivity extends NewSearchActivity implements View.OnClickListener {
    /**
     * Read by getPullupData; set back to true on each new keyboard search and pull-down.
     */
    private boolean isDoLoadMore = true;
    private ImageView ivDeleteText;
    private EditText etSearch;
    private String title;
    private TextView tvSearch;
    /**
     * Current page, counted from 1. A successful reply replaces it with the page number the server
     * sends, and a failed request lowers it by one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    //新闻列表
    private List<News> contentList = new ArrayList<>();
    private MainRecyclerAdapter mainRecyclerAdapter;

    @Override
    protected void initView() {
        super.initView();

        etSearch = findViewById(R.id.etSearch);
        tvSearch = findViewById(R.id.tv_search);
        ivDeleteText = findViewById(R.id.ivDeleteText);

        tvSearch.setOnClickListener(this);
        ivDeleteText.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Actions other than search still count as handled, since the listener returns
                // true for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();
                    pageNo = 1;
                    hideKeyboard();
                    isDoLoadMore = true;//给个默认值
                    // The list is emptied and redrawn before the request, so results for the
                    // previous keyword do not mix with the new ones.
                    contentList.clear();//清空下数组
                    mainRecyclerAdapter.notifyDataSetChanged();
                    getSearchString();
                }

                return true;
            }


        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box holds text.
                if (editable.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        //适配数据
        mainRecyclerAdapter = new MainRecyclerAdapter(
                this,
                "1",
                R.layout.item_nnewsbase,
                contentList
        );
        mCommonRecyclerView.setAdapter(mainRecyclerAdapter);
        //设置上拉加载功能
        setBaseAdapter(mainRecyclerAdapter);

        mainRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //普通内容打开详情或图集，广告打开网页
                if (contentList.get(position).getItemType() != News.AD) {
                    if (!TextUtils.isEmpty(contentList.get(position).getContentStaticPage())) {
                        Intent intent;
                        // Content type BIGIMG opens the gallery screen instead of the normal article
                        // screen.
                        if (contentList.get(position).getContentTypeId() == News.BIGIMG) {
                            intent = new Intent(NewDataSearchActivity.this, ContentTuJiActivity.class);
                        } else {
                            intent = new Intent(NewDataSearchActivity.this, ContentActivity.class);
                        }
                        intent.putExtra("news", contentList.get(position));
                        startActivity(intent);
                    } else {
                        ToastUtil.toast("服务器没有生成链接");
                    }
                } else {
                    // An ad without a URL does nothing. One with a URL opens in WebViewActivity
                    // with an empty title, and the ad's id is reported through
                    // RequestCenter.countAD.
                    if (!TextUtils.isEmpty(contentList.get(position).getAdInfo().getUrl())) {
                        Intent intent = new Intent(NewDataSearchActivity.this, WebViewActivity.class);
                        intent.putExtra("url", contentList.get(position).getAdInfo().getUrl());
                        intent.putExtra("title", "");
                        startActivity(intent);
                        RequestCenter.countAD(NewDataSearchActivity.this, contentList.get(position).getAdInfo().getId());
                    }
                }
            }
        });

    }


    /**
     * 按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivDeleteText) {
            etSearch.setText("");
        } else if (id == R.id.tv_search) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }


    /**
     * 获取Edittext输入框中的文本内容
     */
    private void getSearchString() {
        // title is stored even when empty, and pull-ups reuse whatever was last submitted.
        title = etSearch.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast("输入内容不能为空");
            refreshComplete();
            return;
        }
        pageNo = 1;//回复默认值
        getData(title);
    }

    private void getData(String s) {
        MyLogUtil.showLog("搜索json:" + s);
        // Requests Contacts.SIZE (8) items per page; the pageSize field is not used here.
        RequestCenter.getSearchList(
                this,
                pageNo,
                Contacts.SIZE,
                "",
                s,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Headers headers, String responseString) {
                        JsonFromServer<NewsList> jsonFromServer = JSONObject.parseObject(responseString, new TypeReference<JsonFromServer<NewsList>>() {
                        });

                        if (jsonFromServer.code == MyException.SUCCESS) {
                            NewsList newsList = jsonFromServer.info;
                            // The page number comes from the reply, so the next pull-up asks for
                            // the page after it. For example, pageNum 2 leads pull-up to request
                            // page 3.
                            pageNo = newsList.getArticleList().getPageNum();
                            contentList.addAll(newsList.getArticleList().getList());
                            mainRecyclerAdapter.notifyDataSetChanged();
                            refreshComplete();
                        } else {
                            // A non-success reply for a later page ends the paging and keeps the
                            // rows shown; on the first page the list is emptied instead.
                            if (pageNo > 1) {
                                pullUprefreshEnd();
                            } else {
                                contentList.clear();
                                new News().setContentTypeId(News.EMPTY);
                                mainRecyclerAdapter.notifyDataSetChanged();
                                refreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException okException) {
                        // The failed page is asked for again on the next pull-up.
                        pageNo--;
                        refreshComplete();
                    }
                }
        );
    }

    /**
     * 下拉刷新任务
     */
    @Override
    public void getPulldownData() {
        // The reset runs through the handler 100 ms later, not directly inside the refresh
        // callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentList.clear();
                mainRecyclerAdapter.notifyDataSetChanged();
                pageNo = 1;//回复默认值
                isDoLoadMore = true;//给个默认值
                getSearchString();
            }
        }, 100);
    }

    /**
     * 上拉加载
     */
    @Override
    public void getPullupData() {
        if (isDoLoadMore) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNo++;//动态加载
                    // title stays null until the first search, so a pull-up before then raises
                    // pageNo but sends no request.
                    if (title != null) {
                        getData(title);
                    }
                }
            }, 100);
        } else {
            //可能到最后一页
            pullUprefreshEnd();
        }
    }

    @Override
    public boolean CanDoLoadMore() {
        // Loading more is allowed only once at least 7 items are shown, so a shorter first page
        // disables pull-up.
        return contentList != null && contentList.size() >= 7;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
    }


    @Override
    public boolean CanDoAutoRefresh() {
        // Nothing loads when the screen opens; the first search waits for the keyboard action,
        // while manual pull-down stays enabled.
        return false;
    }

    @Override
    public boolean CanDoRefresh() {
        return true;
    }

    @Override
    protected int setContentLayoutId() {
        // Layout the base class inflates for this screen.
        return R.layout.activity_new_search;
    }
}
