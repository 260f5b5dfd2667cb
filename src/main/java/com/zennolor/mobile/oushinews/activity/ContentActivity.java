/*
 * Shows one news article in a WebView and surrounds it with collect, share, search, comment and ad
 * controls. onCreate computes font sizes, binds views through initView (which reads the "news"
 * extra and seeds shareData), and then calls initData to load the page and start the
 * comment-permission and ad requests. A PageThread fills the content in the background and reports
 * through messageHandler. Page JavaScript feeds share data into shareData by calling paraShare,
 * and showShare looks that data up by the WebView's current URL. Broadcast receivers react to
 * font-size changes and to an "allCollect" request, which saves the article's images to external
 * storage on a worker thread.
 */
package com.zennolor.mobile.oushinews.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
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

import androidx.core.app.ActivityCompat;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.mob.tools.utils.ResHelper;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.entity.Commen;
import com.zennolor.mobile.oushinews.entity.Content;
import com.zennolor.mobile.oushinews.entity.DataCode;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.ShareWebBean;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.interfacez.CallBackGetEdit;
import com.zennolor.mobile.oushinews.myview.DispatchesDialog;
import com.zennolor.mobile.oushinews.myview.EditCommentDialog;
import com.zennolor.mobile.oushinews.myview.ShareDialog;
import com.zennolor.mobile.oushinews.switchthme.Colorful;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.util.ToastUtil;
import com.zennolor.mobile.oushinews.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;

/**
 * 文章内容显示页
 */
public class ContentActivity extends BaseActivity implements CallBackGetEdit {
    /**
     * Appended to the image cache directory in initImagePath to build SHARE_IMAGE, so the share
     * picture always sits at the same file name.
     */
    private static final String FILE_NAME = "/share.png";
    private PageThread pageThread;//页面加载
    /**
     * fillContent copies this buffer into strPageContent on the PageThread.
     */
    private StringBuffer pageContent = new StringBuffer();//文章内容
    /**
     * CollectContentThread stores this text as the collected article body after the images are
     * saved.
     */
    private StringBuffer pageCollectContent = new StringBuffer();//收藏文章的内容
    /**
     * CollectContentThread walks this list twice: once to add up the image sizes against free
     * space, and once to download each image into the collect directory.
     */
    private List<String> imagesURL = new ArrayList<String>();//收藏文章的图片
    /**
     * Set once in initView from the mount state. CollectContentThread stops with a dialog when it
     * is false.
     */
    private boolean externalStorageState = false;//设备中是否存在外部存储卡
    /**
     * Set by changeContentId: 1 when moving forward (mode > 0), otherwise 0.
     */
    private int finishMode = 0;// 返回方式
    /**
     * Position of the "id" extra in the app's content id list, or -1 when that id is not in the
     * list. changeContentId adds its mode to this index.
     */
    private int contentIndex;//文章ID索引
    /**
     * The current sizes below are chosen by setFontSize from the screen width band and the font
     * mode. subFontSize then moves them in steps of 2 between the matching Min and Max fields.
     */
    private int contentFontSize = 0;//内容字体大小
    private int titleFontSize = 0;//标题字体大小
    private int desFontSize = 0;//描述字体大小
    private int contentFontMax = 0;//内容字体最大值
    private int titleFontMax = 0;//标题字体最大值
    private int desFontMax = 0;//描述字体最大值
    private int contentFontMin = 0;//内容字体最小值
    private int titleFontMin = 0;//标题字体最小值
    private int desFontMin = 0;//描述字体最小值
    private int picDescFont = 0;//图片描述字体大小
    private Platform[] list;//平台
    /**
     * The comment size bounds are set only in the three wider screen bands. For widths of 500 or
     * less they keep their earlier values, which start at 0.
     */
    private int commentTitleMax = 0;//评论标题字体大小最大值
    private int commentUserMax = 0;//评论用户字体大小最大值
    private int commentContentMax = 0;//评论内容字体大小最大值
    private int commentTitleMin = 0;//评论标题字体大小最小值
    private int commentUserMin = 0;//评论用户字体大小最小值
    private int commentContentMin = 0;//评论内容字体大小最小值
    /**
     * All three receivers are registered in onCreate and unregistered in onDestroy, so each needs
     * a live instance for the whole life of the activity.
     */
    private EditCommentBroadBroadcastReceiver receiver;
    private FontSizeBroadBroadcastReceiver fontReceiver;
    private AllcommentsCollectBroadcast collectReceiver;
    /**
     * Read from the "news" extra in initView. Its item type decides the URL suffix and which
     * controls are hidden, and its content id keys the collect flag and the comment requests.
     */
    private News news;
    /**
     * Mirrors the persisted collect flag for this content id. isCollect and the collect click keep
     * it in step with the button state.
     */
    private boolean isbottom_collect = false;
    /**
     * Set to true when the comment dialog is opened from tv_comment.
     */
    private boolean editCommentOnThis;
    private String editCommentContent;
    private RelativeLayout rl_return;
    private RelativeLayout rl_search;
    private Colorful contentColorful;
    /**
     * Holds the path written by initImagePath, or null when writing the share image failed.
     */
    private String SHARE_IMAGE;
    /**
     * Font mode 0 to 3 from the application. setFontSize uses it to pick a size row within each
     * screen band.
     */
    private int fontSizeMode;//字体大小模式
    protected ProgressBar loading;//进度条
    protected ImageView iv_wei;
    protected ArrayList<Commen> comments = new ArrayList<Commen>();
    private TextView allComments;
    private TextView tv_comment;
    protected WebView wv_content;
    private TextView comment_report;
    private TextView comment_report_down;
    /**
     * Read from the application once in initData. changeFontSize sends it as arg1.
     */
    private int fontSizeFlag;
    LinearLayout llAd;
    ImageView imgAd;
    TextView tvAdTitle;
    /**
     * Assigned only when the ad response holds exactly one entry. llAd becomes visible only at
     * that point, so a click on a visible ad always finds it set.
     */
    private AdInfo adInfo;
    float xDown;
    float xUp;
    float yDown;
    float yUp;

    /**
     * Maps a page URL with its "?app" or Android query suffix removed to the News that ShareDialog
     * shares. initView puts the opened article here, and paraShare adds an entry for each page
     * that reports its share data.
     */
    private HashMap<String, News> shareData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode 0 selects the day theme and colour strings, and any other value selects the
        // night set. setTheme has to run before setContentView so the layout inflates with the
        // chosen theme.
        if (nightMode == 0) {
            setTheme(R.style.Theme_Day);
            contentTitleColor = "#050505";
            contentColor = "#323232";
            contentDesColor = "#898989";
            contentBgColor = "#ffffff";
            contentStrongColor = "#656565";
        } else {
            setTheme(R.style.Theme_Night);
            contentTitleColor = "#939393";
            contentColor = "#939393";
            contentDesColor = "#787878";
            contentBgColor = "#282828";
            contentStrongColor = "#787878";
        }
        setContentView(R.layout.activity_content);
        //设置沉浸状态栏
        setStatusBar(false);
        // Must be created before initView, which puts the opened article into it.
        shareData = new HashMap<>();
        setFontSize();
        // initView has to run first, because initData reads news and wv_content, which initView
        // assigns.
        initView();
        initData();
        setupColorful();
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // Fills the content off the main thread. The result reaches the UI only through
        // messageHandler messages.
        pageThread = new PageThread();
        pageThread.start();

        //收藏
        bottom_collect = findViewById(R.id.iv_collect);

        // Item type URL hides collecting, search and comments, and loads pages with "?app".
        if (news.getItemType()== News.URL){
            bottom_collect.setVisibility(View.INVISIBLE);
        }

        //isCollect表示是否收藏过了
        isCollect();

        // Collecting only goes one way here. The first tap stores true under the content id, hands
        // the article to the application and disables the button, and this screen offers no way to
        // undo it.
        bottom_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isbottom_collect) {
                    SharedPreUtil.setBoolean(String.valueOf(news.getContentId()), true);
                    OushinetNewsApp.getInstance().setCollect(news);

                    bottom_collect.setEnabled(false);
                    bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
                    isbottom_collect = true;
                }
            }
        });
        //注册评论
        IntentFilter filter = new IntentFilter();
        // "edit_comment" broadcasts reach EditCommentBroadBroadcastReceiver, whose onReceive has
        // an empty body.
        filter.addAction("edit_comment");
        //注册相关的Receiver
        receiver = new EditCommentBroadBroadcastReceiver();
        // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Older
        // versions use the two-argument form, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
// 观察者模式
        IntentFilter fontIntentFilter = new IntentFilter();
        fontIntentFilter.addAction("FONT_SIZE_BROADCASTRECEIVER");
        fontReceiver = new FontSizeBroadBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(fontReceiver, fontIntentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(fontReceiver, fontIntentFilter);
        }


        //意图过滤器添加相关的Action
        IntentFilter allCollectIntentFilter = new IntentFilter();
        allCollectIntentFilter.addAction("userName");
        allCollectIntentFilter.addAction("logout");
        // Only this second filter, holding the single action "allCollect", is passed to
        // registerReceiver for collectReceiver below. The "userName" and "logout" actions in the
        // first filter are not registered here.
        IntentFilter allCollectintentFilter2 = new IntentFilter();
        allCollectintentFilter2.addAction("allCollect");
        //注册相关的Receiver
        collectReceiver = new AllcommentsCollectBroadcast();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(collectReceiver, allCollectintentFilter2, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(collectReceiver, allCollectintentFilter2);
        }
    }

    /**
     * Removes both load suffixes from the current URL so it matches the shareData keys; for
     * example, "page.html?app" becomes "page.html". When no entry matches, no dialog is shown.
     */
    private void showShare() {
        News news = shareData.get(wv_content.getUrl().replace("?app", "").replace("?platform=Android&closeAD=true", ""));
        if (news != null) {
            ShareDialog shareDialog = new ShareDialog(this, news);
            shareDialog.show();
        }
    }

    /**
     * Reads the boolean stored under the content id string, defaulting to false, and sets the
     * button's enabled state, icon and isbottom_collect to match. It runs in onCreate and again in
     * onRestart, so a collect made on another screen shows when the user returns.
     */
    private void isCollect() {
        if (SharedPreUtil.getBoolean(String.valueOf(news.getContentId()), false)) {
            bottom_collect.setEnabled(false);
            bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
            isbottom_collect = true;
        } else {
            bottom_collect.setEnabled(true);
            bottom_collect.setBackgroundResource(R.drawable.icon_collect);
            isbottom_collect = false;
        }
    }

    /**
     * Registers this activity as the application's current context, loads the article page, and
     * then starts two asynchronous requests that show or hide tv_comment and llAd when they
     * answer.
     */
    private void initData() {
        fontSizeFlag = oushinetNewsApp.getFontSize();
        oushinetNewsApp.setContext(this);

        String url;
        // Item type URL gets "?app", and every other type gets "?platform=Android&closeAD=true";
        // for example, "a.html" loads as "a.html?app" or "a.html?platform=Android&closeAD=true".
        // showShare strips exactly these two suffixes.
        if (news.getItemType()== News.URL){
            url = news.getContentStaticPage() + "?app";
        }else {
            url = news.getContentStaticPage() + "?platform=Android&closeAD=true";
        }

        wv_content.loadUrl(url);
        isComment();
        getAd();
    }

    /**
     * 是否可以评论
     */
    private void isComment() {
        // The content id is sent as a string by concatenating it with "".
        RequestCenter.isCommen(this, news.getContentId() + "", new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String json) {
                JsonFromServer<DataCode> jsonFromService = JSONObject.parseObject(json, new TypeReference<JsonFromServer<DataCode>>() {
                });
                // Commenting is offered only when the server answers 200, and never for item type
                // URL.
                if (jsonFromService.code == MyException.SUCCESS) {
                    tv_comment.setVisibility(View.VISIBLE);
                    if (news.getItemType()== News.URL){
                        tv_comment.setVisibility(View.GONE);
                    }

                } else {
                    tv_comment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // A network failure hides the comment entry, just as a non-success code does.
                tv_comment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the intent's data URI into local variables only. It sets no field and returns nothing;
     * a null intent or null data simply skips the block.
     */
    private void getWebIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String id = uri.getQueryParameter("id");
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();


        }
    }


    /**
     * EditCommentDialog calls this back, because tv_comment's click passes the activity as the
     * CallBackGetEdit. TextUtils.isEmpty is true for both null and "", so either case shows the
     * toast and nothing is posted.
     */
    @Override
    public void getEdit(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            comment(s);
        }
    }

    /**
     * When the server answers with success, the comment preview is reloaded so the new comment can
     * appear. Any other code shows the server's msg, and a network failure shows a fixed toast.
     */
    private void comment(String comment) {
        RequestCenter.postCommen(this, comment, news.getContentId() + "", new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String json) {
                JsonFromServer<DataCode> jsonFromService = JSONObject.parseObject(json, new TypeReference<JsonFromServer<DataCode>>() {
                });
                if (jsonFromService.code == MyException.SUCCESS) {
                    getCommentList();
                    ToastUtil.toast("评论成功");
                } else {
                    ToastUtil.toast(jsonFromService.msg);
                }

            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.toast("评论失败");
            }
        });
    }

    /**
     * 查看评论
     */
    private void getCommentList() {
        // Asks for the comment list with the fixed arguments "1" and "3" and fills at most two
        // preview rows from the parent bean of the first two entries. Any further entries are not
        // shown here. onResume and a successful post both call it.
        RequestCenter.getCommenlist(this, "1", news.getContentId() + "", "3", new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String json) {
                JsonFromServer<Commen> jsonFromService = JSONObject.parseObject(json, new TypeReference<JsonFromServer<Commen>>() {
                });
                if (jsonFromService.code == MyException.SUCCESS) {
                    //有评论
                    List<Commen.ListBean> list = jsonFromService.info.getList();
                    // A null or empty list hides the whole comment block, as do a non-success code
                    // and a network failure.
                    if (list != null && list.size() > 0) {
                        ll_content_com.setVisibility(View.VISIBLE);
                        comment_user.setText(list.get(0).getParentBean().getCommUsername());
                        comment_time.setText(Tools.formatDate(list.get(0).getParentBean().getCommTime()));
                        comment_content.setText(list.get(0).getParentBean().getCommContent());
                        // A new dialog is built on each successful load. Its confirm callback
                        // reloads the list, so the preview refreshes after a report.
                        DispatchesDialog dispatchesDialog = new DispatchesDialog(ContentActivity.this);
                        dispatchesDialog.setOnConfirmClickListener(new DispatchesDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick() {
                                getCommentList();
                            }
                        });

                        // The listener is replaced on every load, so the report always targets the
                        // comment currently shown in the first row. A user who is not logged in
                        // gets the login prompt instead.
                        comment_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isLogin()) {
                                    dispatchesDialog.show(list.get(0).getParentBean().getCommUserid(), list.get(0).getParentBean().getId(), rl_comment);
                                } else {
                                    showAccountOperate();
                                }

                            }
                        });

                        // The second row appears only when at least two comments came back, and is
                        // hidden again when a later load returns just one.
                        if (list.size() > 1) {
                            rl_comment_down.setVisibility(View.VISIBLE);
                            comment_user_down.setText(list.get(1).getParentBean().getCommUsername());
                            comment_time_down.setText(Tools.formatDate(list.get(1).getParentBean().getCommTime()));
                            comment_content_down.setText(list.get(1).getParentBean().getCommContent());
                            comment_report_down.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isLogin()) {
                                        dispatchesDialog.show(list.get(1).getParentBean().getCommUserid(), list.get(1).getParentBean().getId(), rl_comment_down);
                                    } else {
                                        showAccountOperate();
                                    }
                                }
                            });
                        } else {
                            rl_comment_down.setVisibility(View.GONE);
                        }
                    } else {
                        //根本没有评论 隐藏起来
                        ll_content_com.setVisibility(View.GONE);
                    }
                } else {
                    ll_content_com.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                ll_content_com.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the launch extras, wires every click handler and configures the WebView. The "news"
     * extra must be present, because its item type and static page are dereferenced here and by
     * later methods.
     */
    private void initView() {
        intent = getIntent();//读取跨页面数据
        // indexOf returns -1 when the id, which defaults to 0 when absent, is not in the
        // application's list.
        contentIndex = oushinetNewsApp.getContentIdList().indexOf(intent.getIntExtra("id", 0));//索引
        news = (News) getIntent().getSerializableExtra("news");
        // The key is the static page URL without any suffix, the same form showShare produces
        // after stripping, so the opened article can be shared before the page reports anything.
        shareData.put(news.getContentStaticPage(), news);
        strPageContent = "";
        rl_return = findViewById(R.id.rl_return);
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rl_search = findViewById(R.id.rl_search);
        // Item type URL pages hide search, matching the hidden collect button and comment entry.
        if (News.URL == news.getItemType()) {
            rl_search.setVisibility(View.GONE);
        }
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContentActivity.this, NewDataSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        //评论页面
        commment_title = findViewById(R.id.commment_title);
        comment_user = findViewById(R.id.comment_user);
        comment_time = findViewById(R.id.comment_time);
        comment_content = findViewById(R.id.comment_content);
        comment_user_down = findViewById(R.id.comment_user_down);
        comment_time_down = findViewById(R.id.comment_time_down);
        comment_content_down = findViewById(R.id.comment_content_down);
        allComments = findViewById(R.id.all_comments);
        comment_report = findViewById(R.id.comment_report);
        comment_report_down = findViewById(R.id.comment_report_down);
        // Opens the full comment list, passing the content id, the content's own id, type 0 and
        // the article itself.
        allComments.setOnClickListener(new View.OnClickListener() {
            //查看所有评论
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtra("allComments", bundle);
                intent.putExtra("contentId", news.getContentId());
                intent.putExtra("id", content.getId());
                intent.putExtra("contentType", 0);
                intent.putExtra("contentInfo", news);
                intent.setClass(ContentActivity.this, AllCommentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        ll_content_com = findViewById(R.id.ll_content_com);
        tv_comment = findViewById(R.id.tv_comment);        //评论
        // Commenting requires login. The dialog returns its text through getEdit.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    editCommentOnThis = true;
                    new EditCommentDialog(ContentActivity.this, ContentActivity.this).show();
                } else {
                    showAccountOperate();
                }

            }
        });

        wv_content = findViewById(R.id.wv_content_content);
        // A colour value of 0 is fully transparent, so the layout background shows through the
        // page.
        wv_content.setBackgroundColor(0);// 设置背景色透明
        this.wv_content.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        this.wv_content.getSettings().setSupportZoom(true);
        this.wv_content.getSettings().setDatabaseEnabled(true);
        this.wv_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
        this.wv_content.setVerticalScrollBarEnabled(false);// 滚动条隐藏
        this.wv_content.setVerticalScrollbarOverlay(false);
        this.wv_content.setHorizontalScrollBarEnabled(false);// 滚动条隐藏
        this.wv_content.setHorizontalScrollbarOverlay(false);
        this.wv_content.getSettings().setBuiltInZoomControls(true);// 显示放大缩小控制
        this.wv_content.getSettings().setBlockNetworkImage(false);// 不阻止网络图片加载
        this.wv_content.getSettings().setUseWideViewPort(true);// 支持viewport
        this.wv_content.getSettings().setLoadWithOverviewMode(true);
        this.wv_content.getSettings().setDomStorageEnabled(true);
        // Replaces the default user agent string with the fixed value "cnsAndroid" for every
        // request the WebView makes.
        this.wv_content.getSettings().setUserAgentString("cnsAndroid");
        this.wv_content.getSettings().setJavaScriptEnabled(true);// 支持javascript
        // LOAD_NO_CACHE makes every load go to the network, so the page always reflects the
        // server's current copy.
        this.wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.wv_content.getSettings().setSupportMultipleWindows(false);
        // Exposes JavaScriptInterface to page scripts as "AndroidFunction". Only its
        // @JavascriptInterface method, paraShare, can be called from the page.
        wv_content.addJavascriptInterface(new JavaScriptInterface(this),
                "AndroidFunction");
        wv_content.setWebViewClient(new ContentWebViewClient());
        //判断sdk卡是否挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            externalStorageState = true;// 已经挂载
        }
        loading = findViewById(R.id.pb_loading);
        iv_wei = findViewById(R.id.iv_wei);
        rl_comment_down = findViewById(R.id.rl_comment_down);
        rl_comment = findViewById(R.id.rl_comment);
        comment_divider = findViewById(R.id.comment_divider);
        // iv_wei stays visible while loading is below 100 and is hidden once progress reaches 100.
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    iv_wei.setVisibility(View.GONE);
                } else {
                    iv_wei.setVisibility(View.VISIBLE);
                }

            }
        });
        llAd = findViewById(R.id.ll_ad);
        imgAd = findViewById(R.id.img_ad);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        // The ad opens in WebViewActivity and is counted only when its url is not empty. Otherwise
        // the click does nothing.
        llAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adInfo.getUrl())) {
                    Intent intent = new Intent(ContentActivity.this, WebViewActivity.class);
                    intent.putExtra("url", adInfo.getUrl());
                    startActivity(intent);
                    RequestCenter.countAD(ContentActivity.this, adInfo.getId());
                }
            }
        });
    }


    /**
     * 换肤
     */
    private void setupColorful() {
        // Builds the theme mapping that ties view ids to theme attributes for backgrounds,
        // drawables and text colours. changeTheme applies a style through this object without
        // recreating the activity.
        contentColorful = new Colorful.Builder(this)
                .backgroundDrawable(R.id.ll_account_set, R.attr.bgtouxiang)
                .backgroundDrawable(R.id.iv_photo, R.attr.touxiang)
                .backgroundColor(R.id.menu_frame, R.attr.leftbg)
                .backgroundColor(R.id.left_top, R.attr.lefttop)
                .backgroundColor(R.id.top_line, R.attr.line)
                .backgroundColor(R.id.bottom_line, R.attr.line)
                .backgroundDrawable(R.id.night_mode, R.attr.nightmode)
                .backgroundDrawable(R.id.iv_top, R.attr.lefttopimg)
                .textColor(R.id.user_name, R.attr.username)
                .backgroundColor(R.id.quanol_line, R.attr.line)
                .backgroundColor(R.id.ouzt_line, R.attr.line)
                .backgroundColor(R.id.qiaotb_line, R.attr.line)
                .backgroundColor(R.id.guanzg_line, R.attr.line)
                .backgroundColor(R.id.yanlun_line, R.attr.line)
                .backgroundColor(R.id.zhuanlan_line, R.attr.line)
                .backgroundDrawable(R.id.icon_quanol, R.attr.icon_quanol)
                .backgroundDrawable(R.id.icon_ouzt, R.attr.icon_ouzt)
                .backgroundDrawable(R.id.icon_qiaotb, R.attr.icon_qiaotb)
                .backgroundDrawable(R.id.icon_guanzg, R.attr.icon_guanzg)
                .backgroundDrawable(R.id.icon_yanlun, R.attr.icon_yanlun)
                .backgroundDrawable(R.id.icon_guoji, R.attr.icon_guoji)
                .backgroundDrawable(R.id.icon_collect, R.attr.icon_collect)
                .backgroundColor(R.id.content_bg, R.attr.mainbg)
                .backgroundColor(R.id.top, R.attr.lefttop)
                .backgroundDrawable(R.id.iv_back, R.attr.icon_back)
                .backgroundDrawable(R.id.iv_search, R.attr.search)
                .backgroundDrawable(R.id.comment_line, R.attr.commentbottomline)
                .backgroundColor(R.id.rl_com_bg, R.attr.commentbottombg)
                .backgroundDrawable(R.id.tv_comment, R.attr.editcommentbg)
                .backgroundDrawable(R.id.content_oushi, R.attr.oushi)
                .backgroundColor(R.id.ll_content_com, R.attr.ll_content_com)
                .backgroundDrawable(R.id.icon_comment, R.attr.content_icon_comment)
                .textColor(R.id.commment_title, R.attr.scrolltext)
                .backgroundDrawable(R.id.content_line, R.attr.content_line)
                .backgroundDrawable(R.id.comment_tx, R.attr.comment_tx)
                .textColor(R.id.comment_user, R.attr.scrolltext)
                .textColor(R.id.comment_time, R.attr.list_tv_bottom)
                .textColor(R.id.comment_content, R.attr.comment_content)
                .backgroundDrawable(R.id.comment_divider, R.attr.comment_divider)
                .backgroundDrawable(R.id.comment_tx_down, R.attr.comment_tx)
                .textColor(R.id.comment_user_down, R.attr.scrolltext)
                .textColor(R.id.comment_time_down, R.attr.list_tv_bottom)
                .textColor(R.id.comment_content_down, R.attr.comment_content)
                .backgroundDrawable(R.id.comment_divider_down, R.attr.comment_divider)
                .textColor(R.id.all_comments, R.attr.scrolltext)
                .create();
    }

    /**
     * 改变主题
     */
    private void changeTheme() {
        // Uses the same colour sets as onCreate but leaves contentStrongColor unchanged. It then
        // calls the page's changeColor function, so the page has to define it for the article
        // colours to follow.
        if (nightMode == 0) {
            contentColorful.setTheme(R.style.Theme_Day);
            contentTitleColor = "#050505";
            contentColor = "#323232";
            contentDesColor = "#898989";
            contentBgColor = "#ffffff";
        } else {
            contentColorful.setTheme(R.style.Theme_Night);
            contentTitleColor = "#939393";
            contentColor = "#939393";
            contentDesColor = "#787878";
            contentBgColor = "#282828";
        }
        wv_content.loadUrl("javascript:changeColor()");
    }

    /**
     * The positive button opens AccountActivity. The negative button has a null listener, so it
     * only dismisses the dialog.
     */
    private void showAccountOperate() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_prompt)
                .setMessage(R.string.str_commentafterlogin)
                .setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(ContentActivity.this, AccountActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }).setNegativeButton(R.string.str_cancel, null).show();
    }

    /**
     * 改变文章Id
     *
     * @param mode
     */
    private void changeContentId(int mode) {
        // Finishes this screen and starts a new ContentActivity for a neighbouring id. With
        // contentIndex 4, mode 1 opens the id at index 5 and mode -1 the id at index 3.
        // contentIndex + mode has to be inside the list, or get throws.
        if (mode > 0)
            finishMode = 1;// 返回下页
        else
            finishMode = 0;// 返回上一页
        ContentActivity.this.finish();// 结束当前页

        Intent intent = new Intent(ContentActivity.this, ContentActivity.class);
        intent.putExtra("id", oushinetNewsApp.getContentIdList().get(contentIndex
                + mode));
        startActivity(intent);
    }

    /**
     * 填充文章内容
     */
    private void fillContent() {
        // Runs on PageThread. It creates an empty Content when none exists and hands it to the
        // application, so other screens can read the current article.
        if (content == null)
            content = new Content();
        strPageContent = pageContent.toString();
        oushinetNewsApp.setContent(content); // 跨页面传递文章
    }

    /**
     * 改变文字大小模式
     */
    private void changeFontSize() {
        // MESSAGE_CHANGEFONTSIZE carries the current font size flag in arg1.
        Message msg = new Message();
        msg.what = Define.MESSAGE_CHANGEFONTSIZE;

        msg.arg1 = fontSizeFlag;
        messageHandler.sendMessage(msg);
    }

    /**
     * Rewrites the bundled share drawable as a PNG at quality 100 under the image cache path,
     * deleting any earlier file first. Any Throwable is caught and SHARE_IMAGE is set to null, so
     * callers must handle a missing image.
     */
    private void initImagePath() {
        try {
            SHARE_IMAGE = ResHelper.getImageCachePath(this) + FILE_NAME;
            File file = new File(SHARE_IMAGE);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Bitmap pic = BitmapFactory.decodeResource(getResources(),
                    R.drawable.share);
            FileOutputStream fos = new FileOutputStream(file);
            pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable t) {
            t.printStackTrace();
            /* 出错时置空 */
            SHARE_IMAGE = null;
        }
    }

    /**
     * Every finish, including the one in changeContentId, ends with the same slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 判断activity是否运行
     *
     * @param mainActivityClass
     * @return
     */
    private boolean isExistMainActivity(Class<?> mainActivityClass) {
        // Returns false when the class does not resolve to an activity. Otherwise it checks
        // whether it is the base activity of any of the first ten running tasks. Since API 21,
        // getRunningTasks returns only the caller's own tasks.
        Intent intent = new Intent(this, mainActivityClass);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 重启时判断收藏状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isCollect();
    }

    /**
     * Checks if the app has permission to write to device storage
     * <p/>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    private void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The request uses code 1 and returns at once, so the caller carries on before the user
        // has answered the permission dialog.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment preview each time the screen comes to the front, including the
        // first start and returns from the comment list or the login screen.
        getCommentList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters each receiver registered in onCreate before calling super, so no broadcast
        // reaches this activity after it is destroyed.
        unregisterReceiver(receiver);
        unregisterReceiver(fontReceiver);
        unregisterReceiver(collectReceiver);
        super.onDestroy();
    }

    /**
     * 获取广告
     */
    private void getAd() {
        // Requests ads with the fixed arguments 3 and 1. The block is shown only for a success
        // code with exactly one entry: type "2" also shows the image, and other types show the
        // title only.
        RequestCenter.getAD(this, 3, 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String json) {
                JsonFromServer<List<AdInfo>> jsonFromService = JSONObject.parseObject(json, new TypeReference<JsonFromServer<List<AdInfo>>>() {
                });
                if (jsonFromService.code == MyException.SUCCESS && jsonFromService.info != null
                        && jsonFromService.info.size() == 1) {
                    adInfo = jsonFromService.info.get(0);
                    llAd.setVisibility(View.VISIBLE);
                    if (adInfo.getType().equals("2")) {
                        imgAd.setVisibility(View.VISIBLE);
                        ImageLoadUtil.displayImage(ContentActivity.this, adInfo.getImg(), imgAd);
                    } else {
                        imgAd.setVisibility(View.GONE);
                    }
                    tvAdTitle.setText(adInfo.getTitle());
                } else {
                    llAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                llAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's own history and leaves the screen only when there
        // is none. The return button uses this same path.
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 界面线程
     */
    class PageThread extends Thread {
        /**
         * Runs fillContent off the main thread. The outcome is reported only through messages,
         * because views cannot be touched here.
         */
        public void run() {

            // The finally block always runs, so on failure the handler gets
            // MESSAGE_CONNECTION_FAILED followed by MESSAGE_PROGRESSBAR_HIDE. On success it gets only
            // MESSAGE_PROGRESSBAR_HIDE.
            try {
                fillContent();
            } catch (Exception e) {
                messageHandler
                        .sendEmptyMessage(Define.MESSAGE_CONNECTION_FAILED);
                return;
            } finally {
                messageHandler
                        .sendEmptyMessage(Define.MESSAGE_PROGRESSBAR_HIDE);
            }
        }
    }

    public class ChangeNightBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the "changeNight" action.
            if (intent.getAction().equals("changeNight")) {
                changeTheme();
            }
        }
    }

    public class EditCommentBroadBroadcastReceiver extends BroadcastReceiver {
        /**
         * Has an empty body, so an "edit_comment" broadcast causes no change.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public class FontSizeBroadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recomputes every size from the application's current font mode before posting the
            // change message.
            if (intent.getAction().equals("FONT_SIZE_BROADCASTRECEIVER")) {
                setFontSize();
                changeFontSize();
            }
        }
    }

    /**
     * 设置字体大小
     */
    private void setFontSize() {
        // Picks sizes by screen width band: up to 500, 501 to 800, 801 to 1200, and above 1200.
        // For example, width 1080 in mode 2 gives title 72, description 42 and content 52. In the
        // wider bands, mode 1 is 2 smaller than mode 0 and modes 2 and 3 are 2 and 4 larger. A
        // mode outside 0 to 3 leaves the current sizes as they were but still sets the bounds.
        fontSizeMode = OushinetNewsApp.getInstance().getFontSizeMode();
        // The narrowest band ignores the mode and does not set the comment sizes or their bounds.
        if (screenWidth <= 500) {
            titleFontSize = 30;
            desFontSize = 20;
            contentFontSize = 24;
            titleFontMax = 34;
            contentFontMax = 28;
            desFontMax = 24;
            contentFontMin = 20;
            titleFontMin = 26;
            desFontMin = 16;
        } else if (screenWidth > 500 && screenWidth <= 800) {
            if (fontSizeMode == 0) {
                titleFontSize = 40;
                desFontSize = 20;
                contentFontSize = 30;
                commentTitle = 30;
                commentUser = 30;
                commentContent = 20;
            } else if (fontSizeMode == 1) {
                titleFontSize = 38;
                desFontSize = 18;
                contentFontSize = 28;
                commentTitle = 28;
                commentUser = 28;
                commentContent = 18;
            } else if (fontSizeMode == 2) {
                titleFontSize = 42;
                desFontSize = 22;
                contentFontSize = 32;
                commentTitle = 32;
                commentUser = 32;
                commentContent = 22;
            } else if (fontSizeMode == 3) {
                titleFontSize = 44;
                desFontSize = 24;
                contentFontSize = 34;
                commentTitle = 34;
                commentUser = 34;
                commentContent = 24;
            }
            // Each band's minimum sits one step of 2 below its mode 1 value. In this band, content
            // can shrink to 26 and title to 36, sizes that match no mode.
            contentFontMax = 34;
            titleFontMax = 44;
            desFontMax = 24;
            contentFontMin = 26;
            titleFontMin = 36;
            desFontMin = 16;

            commentTitleMax = 34;
            commentUserMax = 34;
            commentContentMax = 24;
            commentTitleMin = 28;
            commentUserMin = 28;
            commentContentMin = 18;
        } else if (screenWidth > 800 && screenWidth <= 1200) {
            if (fontSizeMode == 0) {
                titleFontSize = 70;
                desFontSize = 40;
                contentFontSize = 50;
                commentTitle = 60;
                commentUser = 50;
                commentContent = 50;
            } else if (fontSizeMode == 1) {
                titleFontSize = 68;
                desFontSize = 38;
                contentFontSize = 48;
                commentTitle = 58;
                commentUser = 48;
                commentContent = 48;
            } else if (fontSizeMode == 2) {
                titleFontSize = 72;
                desFontSize = 42;
                contentFontSize = 52;
                commentTitle = 62;
                commentUser = 52;
                commentContent = 52;
            } else if (fontSizeMode == 3) {
                titleFontSize = 74;
                desFontSize = 44;
                contentFontSize = 54;
                commentTitle = 64;
                commentUser = 54;
                commentContent = 54;
            }
            contentFontMax = 54;
            titleFontMax = 74;
            desFontMax = 44;
            contentFontMin = 46;
            titleFontMin = 66;
            desFontMin = 36;

            commentTitleMax = 64;
            commentUserMax = 54;
            commentContentMax = 54;
            commentTitleMin = 58;
            commentUserMin = 48;
            commentContentMin = 48;
        } else {
            if (fontSizeMode == 0) {
                titleFontSize = 100;
                desFontSize = 60;
                contentFontSize = 70;
                commentTitle = 80;
                commentUser = 70;
                commentContent = 60;
            } else if (fontSizeMode == 1) {
                titleFontSize = 98;
                desFontSize = 58;
                contentFontSize = 68;
                commentTitle = 78;
                commentUser = 68;
                commentContent = 58;
            } else if (fontSizeMode == 2) {
                titleFontSize = 102;
                desFontSize = 62;
                contentFontSize = 72;
                commentTitle = 82;
                commentUser = 72;
                commentContent = 62;
            } else if (fontSizeMode == 3) {
                titleFontSize = 104;
                desFontSize = 64;
                contentFontSize = 74;
                commentTitle = 84;
                commentUser = 74;
                commentContent = 64;
            }
            contentFontMax = 74;
            titleFontMax = 104;
            desFontMax = 64;
            contentFontMin = 66;
            titleFontMin = 96;
            desFontMin = 56;

            commentTitleMax = 84;
            commentUserMax = 74;
            commentContentMax = 64;
            commentTitleMin = 78;
            commentUserMin = 68;
            commentContentMin = 58;
        }
    }

    public class AllcommentsCollectBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "allCollect" broadcast starts its own CollectContentThread.
            if (intent.getAction().equals("allCollect")) {
                CollectContentThread collectContentThread = new CollectContentThread();
                collectContentThread.start();
            }
        }
    }

    /**
     * JS监听接口
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void paraShare(String share) {
            // The page passes share data as JSON. Its link, with "?app" removed, becomes both the
            // News static page and the shareData key; for example, "p.html?app" is stored under
            // "p.html". A later call with the same link replaces the earlier entry.
            ShareWebBean shareWebBean = JSONObject.parseObject(share, ShareWebBean.class);
            News news = new News();
            news.setContentTitle(shareWebBean.getTitle());
            String url = shareWebBean.getMaticLink().replace("?app", "");
            news.setContentStaticPage(url);
            ArrayList<String> imgs = new ArrayList<>();
            // The share image list always holds exactly one entry, the page's wap image, even when
            // that value is null.
            imgs.add(shareWebBean.getWapImg());
            news.setContentListImg(imgs);
            shareData.put(url, news);
        }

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
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For item type URL, every navigation gets "?app" appended, so the page is always the
            // app variant and share keys stay aligned. Returning true cancels the original load.
            // The contains check stops a loop, because the reloaded URL already has "?app" and
            // falls through to the default handling.
            if (!url.contains("?app") && news.getItemType() == News.URL) {
                wv_content.loadUrl(url + "?app");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    public class JavaScriptObject {
        //context
        private Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }


        /**
         * 设置字体大小
         *
         * @param mode "0" 表示缩小，其他值表示放大
         */
        @JavascriptInterface
        public void subFontSize(String mode) {
            // "0" shrinks and any other value, including null, grows. Each size moves by 2 only
            // while it is strictly inside its bound; for example, a title of 40 with a minimum of
            // 36 goes to 38, then 36, then stays at 36.
            if ("0".equals(mode)) {
                if (titleFontSize > titleFontMin)
                    titleFontSize -= 2;

                if (desFontSize > desFontMin)
                    desFontSize -= 2;
                if (contentFontSize > contentFontMin)
                    contentFontSize -= 2;
                //评论字体大小
                if (commentTitle > commentTitleMin) {
                    commentTitle -= 2;
                }
                if (commentUser > commentUserMin) {
                    commentUser -= 2;
                }
                if (commentContent > commentContentMin) {
                    commentContent -= 2;
                }
            } else {
                if (titleFontSize < titleFontMax)
                    titleFontSize += 2;

                if (desFontSize < desFontMax)
                    desFontSize += 2;

                if (contentFontSize < contentFontMax)
                    contentFontSize += 2;
                //评论字体大小

                if (commentTitle < commentTitleMax) {
                    commentTitle += 2;
                }
                if (commentUser < commentUserMax) {
                    commentUser += 2;
                }
                if (commentContent < commentContentMax) {
                    commentContent += 2;
                }
            }
            // Maps the new title size back to a mode across the three wider bands; for example,
            // 38, 68 and 98 all mean mode 1. The mode is saved both in the application and in
            // preferences. Sizes that match no case, such as 36 or the narrow band's 30, leave the
            // stored mode unchanged.
            switch (titleFontSize) {
                case 38:
                case 68:
                case 98:
                    oushinetNewsApp.setFontSizeMode(1);
                    SharedPreUtil.setInt("fontSizeMode", 1);
                    break;
                case 40:
                case 70:
                case 100:
                    oushinetNewsApp.setFontSizeMode(0);
                    SharedPreUtil.setInt("fontSizeMode", 0);
                    break;
                case 42:
                case 72:
                case 102:
                    oushinetNewsApp.setFontSizeMode(2);
                    SharedPreUtil.setInt("fontSizeMode", 2);
                    break;
                case 44:
                case 74:
                case 104:
                    oushinetNewsApp.setFontSizeMode(3);
                    SharedPreUtil.setInt("fontSizeMode", 3);
                    break;
                default:
                    break;
            }
            // changeFontSize sends fontSizeFlag, which this method does not change, so the message
            // carries the flag read in initData.
            changeFontSize();
        }


    }

    class CollectContentThread extends Thread {
        /**
         * Saves the collected article in steps. It checks the mount state, compares image sizes
         * with free space, creates a directory named after the content id, writes the thumbnails
         * and then every page image, and finally fills the content's body, date and type. Any
         * exception that escapes the inner handlers skips the remaining steps.
         */
        public void run() {
            // MESSAGE_COLLECT_LOCK is sent before any check, so the handler is notified even when saving
            // stops early.
            messageHandler
                    .sendEmptyMessage(Define.MESSAGE_COLLECT_LOCK);
            try {
                // When storage is not mounted, the dialog is posted to the UI thread because this
                // code runs on a worker thread, and the method returns without saving.
                if (!externalStorageState) {// 未插入sd卡
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new AlertDialog.Builder(ContentActivity.this)
                                    .setMessage(R.string.MESSAGE_ERROR_COLLECT_MEMORYFAILED)
                                    .setPositiveButton(R.string.str_confirm, null)
                                    .show();
                        }
                    });
                    return;
                }
                // 获取目录空间大小
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getAbsolutePath());
                // Free bytes are availCount * blockSize; for example, 1000 free blocks of 4096
                // bytes give 4,096,000 bytes.
                long blockSize = sf.getBlockSize();
                long availCount = sf.getAvailableBlocks();
                // 判断空间是否已满
                long saveSize = 0;
                // Each image is downloaded once just to measure it. A failed image is logged and
                // adds nothing to the total. The first time the running total exceeds free space,
                // a warning is shown and saving stops.
                for (int i = 0; i < imagesURL.size(); i++) {
                    try {
                        URL url = new URL(imagesURL.get(i));
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        // Sets only the connect timeout, 6000 ms, and no read timeout.
                        conn.setConnectTimeout(6 * 1000);
                        InputStream inputStream = conn.getInputStream();
                        saveSize = saveSize + Tools.getFileSize(inputStream);
                        inputStream.close();
                        conn.disconnect();
                        if (saveSize > availCount * blockSize) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    new AlertDialog.Builder(ContentActivity.this)
                                            .setMessage(
                                                    R.string.MESSAGE_ERROR_COLLECT_MEMORYLOW)
                                            .setPositiveButton(R.string.str_confirm, null).show();
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 创建用于收藏的目录
                File file = null;
                // The permission request does not wait for the user's answer, so the directory
                // work below may run before permission is granted.
                verifyStoragePermissions(ContentActivity.this);
                String strCreateDir = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/oushinetnews/favorite/news/" + content.getId();
                String strCreateDirPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath();
                // The directory is created only when there is a wap image or at least one page
                // image, and only when it does not already exist.
                file = new File(strCreateDir);
                // 含有图片或者链接时创建文件夹
                if (((null != content.getWapImg() && !content.getWapImg()
                        .equals("")) || imagesURL.size() > 0)
                        && !file.exists())
                    file.mkdirs();
                // Exactly three thumbnails are decoded at 110 by 82, written as view_0.jpg to
                // view_2.jpg, and joined with commas into wapImg, giving
                // "dir/view_0.jpg,dir/view_1.jpg,dir/view_2.jpg". A failure inside this loop
                // reaches only the outer catch.
                if (content.getWapImgs() != null
                        && content.getWapImgs().size() == 3) {
                    String filePath_M3 = null;// 拼接文件路径
                    for (int iTmCount = 0; iTmCount < content.getWapImgs()
                            .size(); iTmCount++) {
                        Bitmap bitmap = Tools.getBitmap(content
                                .getWapImgs().get(iTmCount), 110, 82,
                                ContentActivity.this);
                        String imgPath = strCreateDir + "/view_" + iTmCount
                                + ".jpg";
                        file = new File(imgPath);
                        OutputStream outStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                        if (iTmCount == 0) {
                            filePath_M3 = imgPath;
                        } else {
                            filePath_M3 = filePath_M3 + ","
                                    + imgPath;
                        }
                    }
                    content.setWapImg(filePath_M3);

                } else if (content.getWapImgs() != null
                        && content.getWapImgs().size() == 1) {
                    String filePath1 = null; // 拼接文件路径
                    try {
                        Bitmap bitmap;
                        bitmap = Tools.getBitmap(content.getWapImgs().get(0),
                                90, 68, ContentActivity.this);
                        filePath1 = strCreateDir + "/view_0.jpg";
                        file = new File(filePath1);
                        OutputStream outStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                outStream);
                        outStream.flush();
                        outStream.close();
                        content.setWapImg(filePath1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != imagesURL) {
                    String htmlImgSourcePath = null;
                    // Each image is saved as its index followed by the text from the last "." in
                    // its URL; for example, image 3 from ".../b.png" becomes "dir/3.png". A
                    // failure is logged and the loop moves on to the next image.
                    for (int i = 0; i < imagesURL.size(); i++) {
                        // 将页面所有图片保存于本地
                        try {
                            URL url = new URL(imagesURL.get(i));
                            HttpURLConnection conn = (HttpURLConnection) url
                                    .openConnection();
                            conn.setConnectTimeout(6 * 1000);
                            InputStream inputStream = conn.getInputStream();
                            htmlImgSourcePath = strCreateDir
                                    + "/"
                                    + i
                                    + imagesURL.get(i).substring(
                                    imagesURL.get(i).lastIndexOf("."));
                            file = new File(htmlImgSourcePath);
                            byte[] data = Tools.readInputStream(inputStream);
                            inputStream.close();
                            conn.disconnect();
                            OutputStream outStream = new FileOutputStream(file);
                            outStream.write(data);
                            outStream.flush();
                            outStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 填充文章内容
                content.setContent(pageCollectContent.toString());
                content.setCollectDate(new Date().getTime());
                content.setContentType(0);// 将文章标记为收藏文章
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
