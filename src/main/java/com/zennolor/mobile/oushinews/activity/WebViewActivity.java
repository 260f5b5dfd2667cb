/*
 * Shows a web page in a WebView under a custom title bar with close, copy and share buttons,
 * driven by the intent extras "url", "title" and "from". onCreate sizes a status-bar spacer, wires
 * the buttons and reads the extras. It then configures the WebView and attaches both clients
 * before loading the URL, adding night-mode and app query flags according to a stored preference.
 * The chrome client copies each page title into the title view and keeps a progress bar and
 * background overlay visible until loading reaches 100. Back steps through web history before
 * leaving the screen.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.myview.ShareDialog;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

import spa.lyh.cn.lib_utils.PixelUtils;
import spa.lyh.cn.lib_utils.translucent.statusbar.StatusBarFontColorControler;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    private TextView title_tv;
    private RelativeLayout close;
    private RelativeLayout copy;
    private RelativeLayout share;
    private String url;
    private String title;
    private ProgressBar progressBar;
    private ImageView background;
    /**
     * Overwritten in onCreate by the "from" extra, which is null when absent; it is only read
     * through "splash".equals(from), so null simply means not from splash.
     */
    private String from = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // setTranslucent lets content draw under the status bar, so the status_bar view is
        // stretched to the status bar's height to push the title bar below it; true selects dark
        // status-bar icons.
        setTranslucent();
        StatusBarFontColorControler.setStatusBarMode(getWindow(), true);
        View statusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.getStatusBarHeight(this));
        statusBar.setLayoutParams(params);

        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened with from = "splash", closing first starts NewMainActivity so the
                // user lands there; in every case this screen then finishes.
                if ("splash".equals(from)) {
                    Intent mainIn = new Intent(WebViewActivity.this, NewMainActivity.class);
                    startActivity(mainIn);
                }
                finish();
            }
        });

        copy = findViewById(R.id.copy);
        // The copy button starts hidden, so its listener only runs if something makes it visible
        // again.
        copy.setVisibility(View.GONE);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the url extra, but what is copied is webView.getUrl(), the page
                // currently shown, which can differ after in-page navigation.
                if (!TextUtils.isEmpty(url)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("url", webView.getUrl());
                    clipboard.setPrimaryClip(clipData);
                    showToast("已复制到剪贴板");
                } else {
                    showToast("没有链接数据");
                }
            }
        });

        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a title; without one the button is also hidden further down.
                if (!TextUtils.isEmpty(title)) {
                    showShare();
                }
            }
        });

        this.title_tv = findViewById(R.id.title);
        this.background = this.findViewById(R.id.background);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.progressBar.setProgress(0);

        // Missing extras come back null; TextUtils.isEmpty treats null and "" alike, so both take
        // the empty branches.
        this.url = getIntent().getStringExtra("url");
        this.from = getIntent().getStringExtra("from");
        this.title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            share.setVisibility(View.GONE);
        }
        // Settings and both clients are installed before any loadUrl call, so the first load
        // already uses them and reports title and progress.
        this.initWebview();
        this.setWebviewClient();
        this.setWebChromeClient();
        // Defaults to 0 when the preference was never stored; 0 is the day branch and any other
        // value is night.
        int mode = SharedPreUtil.getInt("newnightMode", 0);
        if (!TextUtils.isEmpty(url)) {
            // The "http" prefix also covers "https"; any other scheme is rejected with a toast and
            // nothing loads.
            if (url.startsWith("http")) {
                if (mode == 0) {
                    // Pages on oushinet.com also get an "app" flag: "…?app" in day mode or
                    // "…?night=true&app" in night mode; a URL that already carries a query string
                    // takes them after "&".
                    if (url.contains("oushinet.com")) {
                        webView.loadUrl(url + (url.contains("?") ? "&app" : "?app"));
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    String nightUrl = url + (url.contains("?") ? "&night=true" : "?night=true");
                    if (url.contains("oushinet.com")) {
                        webView.loadUrl(nightUrl + "&app");
                    } else {
                        webView.loadUrl(nightUrl);
                    }
                }
            } else {
                showToast("无效网页链接");
            }
        } else {
            showToast("网页链接为空");
        }
    }

    /**
     * Packs the title and the original url extra, not the page currently shown, into a News object
     * so ShareDialog can reuse its news-sharing path.
     */
    private void showShare() {
        News news = new News();
        news.setContentTitle(title);
        news.setContentStaticPage(url);
        ShareDialog dialog = new ShareDialog(this, news);
        dialog.show();
    }

    /**
     * Wide viewport plus overview mode fit the page to the screen width with zoom off. JavaScript,
     * DOM storage and the database are enabled and file access is disabled. The user agent string
     * is replaced entirely by "cnsAndroid", not appended to. Third-party cookies are accepted for
     * this WebView, and mixed content uses compatibility mode.
     */
    private void initWebview() {
        this.webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);                  //设置入适应html的宽度自动调整
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false); /* 启用或禁止WebView访问文件数据 */
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString("cnsAndroid");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void setWebviewClient() {
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) links are loaded; other schemes are swallowed
                if (url.startsWith("http")) {
                    // super returns false, so the WebView loads http(s) links in place; returning
                    // true in the other branch stops the load without opening anything else.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    private void setWebChromeClient() {
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the previous title stays until the page reports a
                // real one.
                if (!TextUtils.isEmpty(title)) {

                    title_tv.setText(title);

                }
            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                // At 100 both the bar and the overlay are hidden; any lower value shows them
                // again, so the overlay returns whenever a new navigation starts.
                if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                    background.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    background.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the activity when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //要透明canvas并用setSystemUiVisibility()添加SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    private void setTranslucent() {
        // Clears the translucent-status flag and draws a fully transparent status bar, letting the
        // layout-fullscreen flags extend content beneath it, which is why the status_bar spacer
        // exists.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);
        setSystemUiVisibility(window.getDecorView(),
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void setSystemUiVisibility(View decorView, int flags) {
        setSystemUiVisibility(decorView, flags, true);
    }

    /**
     * Sets the flags with OR when on is true and clears them with AND NOT otherwise, keeping all
     * other visibility bits; setSystemUiVisibility is skipped when the result equals the current
     * value.
     */
    private void setSystemUiVisibility(View rootView, int flags, boolean on) {
        int visibility = rootView.getSystemUiVisibility();
        if (on) {
            visibility |= flags;
        } else {
            visibility &= ~flags;
        }
        if (visibility != rootView.getSystemUiVisibility()) {
            rootView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Any exception from creating or showing the toast is printed and swallowed, so a toast
     * failure never interrupts the caller.
     */
    private void showToast(String text) {
        try {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
