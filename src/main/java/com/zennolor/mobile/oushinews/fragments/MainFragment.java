/*
 * Loads, pages and shows the news list of one channel, given by the id and name passed to
 * newInstance. initData builds the adapter and registers a font-size receiver. onResume starts the
 * first load, and the base class's pull-down and pull-up hooks start later loads. Every load runs
 * getData, whose response for a non-empty page goes through getAd, and on the "首页" pull-down also
 * through getTopAd, before rows reach contentList. The steps of that chain share pageNo, maxPage,
 * isDoLoadMore and isCall, and whichever step ends the chain clears isCall.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.ContentActivity;
import com.zennolor.mobile.oushinews.activity.ImgsWebActivity;
import com.zennolor.mobile.oushinews.activity.WebViewActivity;
import com.zennolor.mobile.oushinews.adapter.ImageBannerAdapter;
import com.zennolor.mobile.oushinews.adapter.NewMainRecyclerAdapter;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.NewstopList;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * News list for one channel. The "首页" channel also gets a banner header and a top-ad fetch on
 * pull-down. Ads are injected into each page as items with content type AD.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends PtrFragment implements View.OnClickListener, LoadMoreModule {
    private View view;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Load types for getData. DATA_LOADER clears the list first, UP_LOADER moves to the next page
     * and DOWN_REFRESH asks for page 1. ANEW_LOADER has no branch of its own, so it requests the
     * current pageNo.
     */
    private static final int DOWN_REFRESH = 1;
    private static final int DATA_LOADER = 2;
    private static final int ANEW_LOADER = 3;
    private static final int UP_LOADER = 4;
    private LinearLayout ll_head;
    private View headview;
    private LinearLayout llMoreSubscribe;
    private ImageView iv_more_subscribe;
    private Banner banner;
    /**
     * 类型id
     */
    private Long id;
    /**
     * "1" for the "首页" channel, "0" otherwise. It is sent with the list request and also decides
     * in getAd whether the top list is prepended.
     */
    private String  isFirst;
    /**
     * 类型名
     */
    private String type;
    private NewMainRecyclerAdapter mainRecyclerAdapter;
    private String mineID = "";
    private int pageNo = 1;
    private int pageSize = 10;
    private List<News> contentList = new ArrayList<>();
    private List<News> mBannerBeanDatas;
    private ImageBannerAdapter imageBannerAdapter;
    private String  minedata;
    private Set<String> minedataset;
    /**
     * Total page count from the last successful response, compared with pageNo after a load-more.
     */
    private int maxPage ;
    /**
     * True from the start of a request until the end of its callback chain. onResume starts a load
     * only while this is false.
     */
    private boolean isCall;
    /**
     * Set false when a load-more passes the last page or the server returns a non-success code.
     * getPullupData then only ends the pull-up without a request, until a pull-down sets this true
     * again.
     */
    private  boolean  isDoLoadMore = true;
    private OnFragmentInteractionListener mListener;
    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(Long param1, String param2) {
        // param1 is unboxed by putLong, so a null Long throws here.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and type stay null. Later steps compare type and send id, so the
        // fragment expects to be created through newInstance.
        if (getArguments() != null) {
            id = getArguments().getLong(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the list is empty and nothing is in flight, so returning to the fragment
        // does not refetch a filled list.
        if (!isCall && contentList.size() < 1){
            getData(DOWN_REFRESH);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean CanDoRefresh() {
        return true;
    }

    @Override
    public boolean CanDoAutoRefresh() {
        return false;
    }

    @Override
    public void getPulldownData() {
        // The list is emptied and the adapter notified before the refetch, so old rows vanish at
        // once. The DOWN_REFRESH result then refills the list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentList.clear();
                mainRecyclerAdapter.notifyDataSetChanged();
                getData(DOWN_REFRESH);
            }
        }, 100);
    }

    @Override
    public void getPullupData() {
        if (isDoLoadMore){
            getData(UP_LOADER);
        }else {
            pullUprefreshEnd();
        }
    }

    @Override
    public boolean CanDoLoadMore() {
        // Load-more is offered only with at least 7 rows. For example, a first page of 5 rows
        // never triggers a pull-up.
        if (contentList == null || contentList.size() < 7){
            return  false;
        }else {
            return  true;
        }
    }

    @Override
    protected void initData() {

        // Only "首页" gets the item_newfirstandmine layout and the banner header. Every other
        // channel uses item_nnewsbase with no header.
        if("首页".equals(type)){
            mainRecyclerAdapter = new NewMainRecyclerAdapter(this, type,R.layout.item_newfirstandmine, contentList);
            headview = View.inflate(mActivity,R.layout.banner_header,null);//头布局
            banner = headview.findViewById(R.id.banner);
            ll_head = headview.findViewById(R.id.ll_head);

            mBannerBeanDatas = new ArrayList<>(); //先初始化数据源，避免空指针
            imageBannerAdapter = new ImageBannerAdapter(mActivity, mBannerBeanDatas);
            banner.addBannerLifecycleObserver(this);//添加生命周期观察者
            banner.setBannerGalleryEffect(8,6,1);//设置画廊效果
            banner.setAdapter(imageBannerAdapter)
                    .start();
            // The banner and imageBannerAdapter share mBannerBeanDatas, which getData refills in
            // place rather than replacing.
            banner.setDatas(mBannerBeanDatas);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Item type EMPTY banners ignore clicks. Ads (content type AD) open their URL
                    // and report a click. Other types route by content type; types not listed in
                    // the switch do nothing.
                    if (mBannerBeanDatas.get(position).getItemType() == News.EMPTY){
                        return;
                    }
                    if (mBannerBeanDatas.get(position).getContentTypeId() == News.AD) {
                        //跳转广告链接
                        if (!TextUtils.isEmpty(mBannerBeanDatas.get(position).getAdInfo().getUrl())) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", mBannerBeanDatas.get(position).getAdInfo().getUrl());
                            intent.putExtra("title","");
                            startActivity(intent);

                            /*上报广告点击量*/
                            RequestCenter.countAD(getActivity(), mBannerBeanDatas.get(position).getAdInfo().getId());
                        }
                    }else {
                        if (!TextUtils.isEmpty(mBannerBeanDatas.get(position).getContentStaticPage())) {
                            switch (mBannerBeanDatas.get(position).getContentTypeId()){
                                case 1100: //文字资讯
                                case 1101: //广播
                                case 1103: //视频
                                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                                    intent.putExtra("news", mBannerBeanDatas.get(position));
                                    startActivity(intent);
                                    break;
                                case 1200: //组图
                                    intent = new Intent(getActivity(), ImgsWebActivity.class);
                                    intent.putExtra("news", mBannerBeanDatas.get(position));
                                    startActivity(intent);
                                    break;
                                case 1300: //专题
                                    intent = new Intent(getActivity(), ContentActivity.class);
                                    intent.putExtra("news", mBannerBeanDatas.get(position));
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            ToastUtil.toast("服务器没有生成链接");
                        }
                    }
                }
            });

        }else {
            mainRecyclerAdapter = new NewMainRecyclerAdapter(this, type, R.layout.item_nnewsbase, contentList);
        }
        //设置适配器
        mCommonRecyclerView.setAdapter(mainRecyclerAdapter);
        setBaseAdapter(mainRecyclerAdapter);
        //设置字体大小监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("FONT_SIZE_BROADCASTRECEIVER");
        receiver = new FontSizeBroadBroadcastReceiver();
        // On API 33 and up, registration goes through ReceiverRegistrar, and below that through
        // ContextCompat. Both pass RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverRegistrar.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);}//声明注册广播接收者
        else
        {
            ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Lets onDestroy unregister only a receiver that was actually registered.
        isregisted = true;
        mainRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Checks getItemType here, while the banner click checks getContentTypeId for
                // AD. Injected ads only set the content type.
                if (contentList.get(position).getItemType() == News.AD) {
                    //跳转广告链接
                    if (!TextUtils.isEmpty(contentList.get(position).getAdInfo().getUrl())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", contentList.get(position).getAdInfo().getUrl());
                        intent.putExtra("title","");
                        startActivity(intent);

                        /*上报广告点击量*/
                        RequestCenter.countAD(getActivity(), contentList.get(position).getAdInfo().getId());
                    }
                }else {
                    // List rows that are not ads all open ContentActivity whatever their content
                    // type, while banner clicks send type 1200 to ImgsWebActivity.
                    if (!TextUtils.isEmpty(contentList.get(position).getContentStaticPage())) {
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        intent.putExtra("news", contentList.get(position));
                        startActivity(intent);
                    } else {
                        ToastUtil.toast("服务器没有生成链接");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_subscribe:
                if (llMoreSubscribe.getVisibility() == View.GONE) {
                    llMoreSubscribe.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    private void getData(int loadType){
        // Only DATA_LOADER empties the list here. DOWN_REFRESH relies on getPulldownData having
        // cleared it, and UP_LOADER appends.
        if (loadType == DATA_LOADER){
            contentList.clear();
        }
        isCall = true;
        String dataType = type;
        // Load-more advances the shared pageNo before the request, and a failed request takes it
        // back. Pull-down requests page 1 but leaves pageNo alone; the response overwrites pageNo
        // with the server's pageNum.
        if (loadType == UP_LOADER){
            isDoLoadMore = true;
            pageNo ++;
        }
        // Example: with pageNo 3, UP_LOADER makes pageNo 4 and requests page 4, while DOWN_REFRESH
        // requests page 1 and keeps pageNo at 3 until the response arrives.
        int requestPage = pageNo;
        if (loadType == DOWN_REFRESH){
            isDoLoadMore = true;
            requestPage = 1;
        }

           if("首页".equals(dataType)){
               isFirst = "1";
           }else {
               isFirst = "0";
           }

        // The page size is fixed at Contacts.SIZE (8), not pageSize. getAd's ad positions (4 and 9)
        // assume full pages of 8.
        RequestCenter.getNewsList(getActivity(), isFirst, requestPage, Contacts.SIZE, id, 0, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String result) {
                // The TypeReference keeps the nested generic type, so info is parsed as
                // NewstopList and not as a plain map.
                JsonFromServer<NewstopList> jsonFromServer = JSONObject.parseObject(result, new TypeReference<JsonFromServer<NewstopList>>() {
                });
                if (jsonFromServer.code == MyException.SUCCESS) {
                    NewstopList data = jsonFromServer.info;
                    pageNo = data.getArticleList().getPageNum();
                    maxPage = data.getArticleList().getPages();
                    // Example: a returned pageNum of 4 against pages 3 ends the pull-up and blocks
                    // further load-more. The returned rows are still processed below.
                    if (loadType == UP_LOADER && pageNo > maxPage){
                        pullUprefreshEnd();
                        isDoLoadMore = false;
                    }
                    List<News> banner = data.getBannerList();
                    // Empty or missing banners remove the header. Otherwise the shared list is
                    // refilled, and the header is added only when none is attached, so repeated
                    // refreshes do not stack it.
                    if("首页".equals(type)) {
                            if (banner == null || banner.size() <= 0) {
                                mainRecyclerAdapter.removeHeaderView(headview);
                            }else {
                                mBannerBeanDatas.clear();
                                mBannerBeanDatas.addAll(banner);
                                imageBannerAdapter.notifyDataSetChanged();
                                if (mainRecyclerAdapter.getHeaderLayoutCount() <1) {
                                    mainRecyclerAdapter.addHeaderView(headview);
                                }
                        }
                    }
                    // A non-empty page is handed to getAd, which appends it asynchronously and
                    // clears isCall itself. An empty page is appended at once and ends the chain
                    // here.
                    if (data.getArticleList().getList().size() > 0){
                        if (type.equals("首页")) {
                            if (loadType == DOWN_REFRESH){
                                // Each call asks getAd for 2 ads. The last argument is true only
                                // for a "首页" pull-down, which routes the page on to getTopAd.
                                getAd(data, true, 2,true);
                            }else  {
                                getAd(data, false, 2,false);
                            }
                        } else  {
                            getAd(data, true, 2,false);
                        }

                    } else {

                        contentList.addAll(data.getArticleList().getList());
                        mainRecyclerAdapter.notifyDataSetChanged();
                        refreshComplete();
                        isCall = false;
                    }
                } else {
                    // A non-success code adds no rows and turns off load-more until the next
                    // pull-down.
                    pullUprefreshEnd();
                    isCall = false;
                    isDoLoadMore = false;
                }

                // Runs for every parsed response, whether or not its code is a success.
                iv_wei.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Undoes the increment made before the request, so the next pull-up retries the
                // same page. For example, 3 becomes 4, the request fails and pageNo returns to 3.
                if (loadType == UP_LOADER) pageNo--;
                refreshComplete();
                iv_wei.setVisibility(View.GONE);
                isCall = false;
            }
        });
    }

    /**
     * Fetches the top ads and prepends them in server order. Reversing first and then inserting
     * each at index 0 restores the original order; for example, ads A,B reversed to B,A give
     * A,B,... at the head. This path replaces contentList rather than appending, so it is used
     * only for pull-down. On a non-200 code or a failed request the page is shown without ads.
     */
    private void getTopAd(NewstopList data) {
        // Whatever the outcome, contentList is replaced by the page's rows, so this step suits
        // only a pull-down and not an append.
        RequestCenter.getAD(getActivity(), 5, 9999, new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String result) {
                JsonFromServer<List<AdInfo>> jsonFromServer = JSONObject.parseObject(result, new TypeReference<JsonFromServer<List<AdInfo>>>() {
                });
                if (jsonFromServer.code != MyException.SUCCESS) {

                    contentList.clear();
                    contentList.addAll(data.getArticleList().getList());
                    mainRecyclerAdapter.notifyDataSetChanged();
                    refreshComplete();
                } else {
                    List<AdInfo> value = jsonFromServer.info;
                    //广告数据顺序先颠倒过来
                    Collections.reverse(value);

                    for(AdInfo adInfo : value){
                        //把广告数据设置进入文章数据
                        News news = new News();
                        news.setAdInfo(adInfo);
                        news.setContentTypeId(News.AD);
                        data.getArticleList().getList().add(0, news);
                    }
                    contentList.clear();
                    contentList.addAll(data.getArticleList().getList());
                    mainRecyclerAdapter.notifyDataSetChanged();
                    refreshComplete();
                }

                // getTopAd is the last step of a "首页" pull-down, so it clears isCall for the whole
                // chain.
                isCall = false;
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                isCall = false;
                contentList.clear();
                contentList.addAll(data.getArticleList().getList());
                mainRecyclerAdapter.notifyDataSetChanged();
                refreshComplete();
            }
        });
    }

    /**
     * Requests count ads and, when at least two come back, inserts the first two into the page's
     * own article list. It then prepends the top list when the first page of a "首页" channel is
     * loaded. Finally it either hands the page to getTopAd or appends it to contentList and ends
     * the chain.
     */
    private void getAd(NewstopList page, boolean show, int count,boolean isPulldown) {

        RequestCenter.getAD(getActivity(), 2, count, new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String result) {
                JsonFromServer<List<AdInfo>> jsonFromServer = JSONObject.parseObject(result, new TypeReference<JsonFromServer<List<AdInfo>>>() {
                });
                // Fewer than two ads leave the page without them.
                if (jsonFromServer.code == MyException.SUCCESS && jsonFromServer.info.size() >= 2) {
                    List<AdInfo> value = jsonFromServer.info;
                    AdInfo adInfo1 = value.get(0);
                    News news = new News();
                    news.setAdInfo(adInfo1);
                    news.setContentTypeId(News.AD);
                    AdInfo adInfo2 = value.get(1);
                    News news2 = new News();
                    news2.setAdInfo(adInfo2);
                    news2.setContentTypeId(News.AD);
                    // Full page of 8: the first ad goes in at index 4, making 9 rows, so index 9
                    // is the end and the ads sit at 4 and 9 of 10. A page of 6 gets ads at 4 and
                    // 7. A page of 3 or fewer gets both appended, e.g. at 2 and 3 for a page of 2.
                    if (page.getArticleList().getList().size() == Contacts.SIZE){
                        page.getArticleList().getList().add(4, news);
                        page.getArticleList().getList().add(9, news2);
                    }else {
                        if (page.getArticleList().getList().size() > 3) {
                            page.getArticleList().getList().add(4, news);
                            page.getArticleList().getList().add(news2);
                        } else {
                            page.getArticleList().getList().add(news);
                            page.getArticleList().getList().add(news2);
                        }
                    }
                }
                // pageNo here is the pageNum from the response, so top items are prepended only to
                // page 1, ahead of any ad already inserted there.
                if (isFirst.equals("1") && pageNo == 1 && page.getTopList()!= null && page.getTopList().size() > 0 ){
                    page.getArticleList().getList().addAll(0,page.getTopList());
                }
                // getTopAd replaces contentList and clears isCall itself, so the return skips the
                // append below.
                if (isPulldown && type.equals("首页")){
                    getTopAd(page);
                    return;
                }
                isCall = false;
                // Appends in every other case. On a pull-down of any other channel the list was
                // already cleared, so this yields just the fresh page.
                contentList.addAll(page.getArticleList().getList());
                mainRecyclerAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On ad failure the top items are still prepended and the page is shown without
                // ads.
                if (isFirst.equals("1") && pageNo == 1 && page.getTopList()!= null && page.getTopList().size() > 0 ){
                    page.getArticleList().getList().addAll(0,page.getTopList());
                }
                if (isPulldown && type.equals("首页")){
                    getTopAd(page);
                }else {
                    contentList.addAll(page.getArticleList().getList());
                    mainRecyclerAdapter.notifyDataSetChanged();
                    refreshComplete();
                }
                isCall = false;
            }
        });
    }

    FontSizeBroadBroadcastReceiver receiver;
    private boolean isregisted;
    @Override
    public void onDestroy() {
        // Unregisters from the same activity it was registered with, and only once.
        if (isregisted){
            getActivity().unregisterReceiver(receiver);
            isregisted = false;
        }
        super.onDestroy();
    }

    public class FontSizeBroadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // The broadcast's extras are not read. notifyDataSetChanged only re-binds all rows so
            // they redraw.
            if (strAction.equals("FONT_SIZE_BROADCASTRECEIVER")) {
                mainRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
