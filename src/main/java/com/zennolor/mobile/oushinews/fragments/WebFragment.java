/*
 * Shows one web page in a WebView. The one-argument newInstance maps a channel name to a fixed
 * Define address and delegates to the two-argument form, which stores the name and url in the
 * fragment arguments. onCreateView reads the url back from there and loads it. reLoadUrl switches
 * pages later, and onDestroyView destroys the WebView and drops the reference to it.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.util.Define;

/**
 * 显示一个网页的标签页: 按栏目名取 Define 里的网址, 或者直接给网址
 */
public class WebFragment extends Fragment {
    private WebView webView;

    public static WebFragment newInstance(String channelName) {
        String url;
        // channelName must not be null, because a switch on a null String throws; any name not
        // listed falls through to the default address.
        switch (channelName) {
            case "文化活动":
                url = Define.URL_WEB_CULTURE;
                break;
            case "全欧留学":
                url = Define.URL_WEB_ABROAD;
                break;
            case "法文网":
                url = Define.URL_WEB_FRENCH;
                break;
            case "华文教育":
                url = Define.URL_WEB_EDUCATION;
                break;
            case "欧时代":
                url = Define.URL_WEB_AGE;
                break;
            case "旅行社":
                url = Define.URL_WEB_TRAVEL;
                break;
            default:
                url = Define.URL_WEB_TRALE;
        }
        return newInstance(channelName, url);
    }

    public static WebFragment newInstance(String name, String url) {
        WebFragment fragment = new WebFragment();
        // Kept in the arguments, which the fragment manager restores when it recreates the
        // fragment, rather than in fields that would be lost.
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString("cnsAndroid");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was not built through newInstance.
        webView.loadUrl(requireArguments().getString("url"));
        return view;
    }

    public void reLoadUrl(String url) {
        // Does nothing before onCreateView, after onDestroyView, or for a null or empty url.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        // Set to null so that a reLoadUrl after destruction does nothing instead of touching a
        // destroyed WebView.
        webView = null;
        super.onDestroyView();
    }
}
