/*
 * Shows one news item's static web page in a WebView that fills this fragment. onViewCreated looks
 * up the views and wires the back button, then initData reads the News passed in the host
 * activity's intent. initWebView configures the WebView, builds the page URL from that News and
 * starts loading it. ContentWebViewClient keeps link taps inside the same WebView and sends the
 * current page as Referer. MyWebChromeClient hides the placeholder image once loading is nearly
 * done.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgsWebFragment extends Fragment implements View.OnClickListener{
    RelativeLayout rlBack, rlMore, rlShare;
    WebView web;
    /**
     * Set from the host intent in initData. It must be non-null before initWebView, which builds
     * the URL from it.
     */
    private News news;
    ImageView imgZwt;
    private List<News> newsList = new ArrayList<>();
    private Object shareDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_imgs_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //设置顶部返回的button事件响应
        rlBack = view.findViewById(R.id.rl_return);
        rlBack.setOnClickListener(this);
        web = view.findViewById(R.id.web);
        // Placeholder image that covers the page until MyWebChromeClient sees progress above 90.
        imgZwt = view.findViewById(R.id.img_zwt);

        // Runs only after the views are found, because initWebView needs web.
        initData();
    }

    public void initData() {
        // Needs the fragment attached to an activity whose intent carries a "news" extra. Without
        // one, news stays null and building the URL in initWebView fails.
        news = (News) getActivity().getIntent().getSerializableExtra("news");
        initWebView();
        setData();
    }

    private void setData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_return:
                // Closes the whole host activity rather than only popping this fragment.
                getActivity().finish();
                break;
        }

    }

    private void initWebView()
    {
        WebSettings webSettings = web.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //js支持打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        // With LOAD_NO_CACHE every load goes to the network, even when a cached copy exists.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据,LOAD_DEFAULT:（默认）根据cache-control决定是否从网络上取数据。

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setSupportMultipleWindows(false) ;  // 不允许支持多窗口。

        webSettings.setUserAgentString("cnsAndroid");
        String url = news.getContentStaticPage() + "?platform=Android&closeAD=true";
        web.loadUrl(url);
        // 0 is fully transparent ARGB, so whatever lies behind the WebView shows through while the
        // page is blank.
        web.setBackgroundColor(0); // 设置背景色
        web.setWebViewClient(new ContentWebViewClient());
        web.setWebChromeClient(new MyWebChromeClient());
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }  //防盗链的处理


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are reloaded by hand in this same WebView so the Referer header
            // can be added. Every path returns true, telling the WebView the URL was handled, so
            // links with any other scheme are dropped.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Map<String, String> extraHeaders = new HashMap<>();
                // getUrl is null before any page has been committed; the link then loads without a
                // Referer.
                if (view.getUrl() != null) {
                    extraHeaders.put("Referer", view.getUrl() );
                }
                view.loadUrl(url, extraHeaders );
            } else {
                return true;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            // Hides the placeholder once progress passes 90, e.g. at 91 or 100, but not at exactly
            // 90.
            if (newProgress > 90 && imgZwt != null){
                imgZwt.setVisibility(View.GONE);
            }

        }
    }
}
