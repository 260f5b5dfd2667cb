/*
 * Shows one news item by loading its static page into a WebView, with a preview of up to two
 * comments below it, a comment box, a share button and a one-way collect button. onCreate sets
 * colours and theme, computes font sizes from screen width, wires the views, reads the item from
 * the intent, then starts a PageThread and registers three broadcast receivers that onDestroy
 * removes again. Font sizes are shared state: setFontSize fills the current and bounding values,
 * and the page's "txt" JavaScript bridge steps them by 2 and stores the resulting size mode. An
 * "allCollect" broadcast starts a CollectContentThread that saves thumbnails and body images to
 * external storage and then fills the shared content object.
 */
package com.zennolor.mobile.oushinews.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zennolor.mobile.oushinews.entity.Commen;
import com.zennolor.mobile.oushinews.entity.Content;
import com.zennolor.mobile.oushinews.entity.DataCode;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.interfacez.CallBackGetEdit;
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
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class ContentTuJiActivity extends BaseActivity implements CallBackGetEdit{
	//在子线程中填充页面内容
	class PageThread extends Thread {
		@Override
		public void run() {
			// The finally block sends MESSAGE_PROGRESSBAR_HIDE on both paths, so when fillContent
			// throws, the handler gets MESSAGE_CONNECTION_FAILED first and the hide message right
			// after it.
			try {
				ContentTuJiActivity.this.fillContent();
			} catch (Exception e) {
				ContentTuJiActivity.this.messageHandler.sendEmptyMessage(Define.MESSAGE_CONNECTION_FAILED);
			}finally {
				ContentTuJiActivity.this.messageHandler.sendEmptyMessage(Define.MESSAGE_PROGRESSBAR_HIDE);
			}
		}
	}
	
	/*
	 *  页面内容
	 */
	private StringBuffer pageContent = new StringBuffer();
	
	/**
	 * Its text becomes the saved body of the content when CollectContentThread finishes.
	 */
	private StringBuffer pageCollectContent = new StringBuffer ();
	
	/*
	 *  收藏时在内容中用到的图片的URL
	 */
	private List<String> imagesURL = new ArrayList<String>();
	/*
	 * 网页加载进度条
	 */
	protected ProgressBar loading;
	
	/**
	 * Set once in initView from the mount state; when false, CollectContentThread shows a dialog
	 * and saves nothing.
	 */
	private boolean externalStorageState = false;
	/**
	 * Appended to the image cache directory by initImagePath to form SHARE_IMAGE.
	 */
	private static final String FILE_NAME = "/share.png"; 
	/**
	 * Path of the PNG written by initImagePath, or null when writing it threw.
	 */
	private String SHARE_IMAGE;
	/**
	 * Set by changeContentId: 1 when moving forward (positive offset), 0 otherwise.
	 */
	private int finishMode = 0;
	
	//当前内容的索引
	private int contentIndex;
	
	protected WebView wv_content;
	/**
	 * Current, largest and smallest pixel sizes for title, description and body text. setFontSize
	 * fills them for the screen width band, and subFontSize moves each current value by 2 but only
	 * while it is strictly inside its bounds.
	 */
	private int contentFontSize = 0;
	private int titleFontSize = 0;
	private int desFontSize = 0;
	private int contentFontMax = 0;
	private int titleFontMax = 0;
	private int desFontMax = 0;
	private int contentFontMin = 0;
	private int titleFontMin = 0;
	private int desFontMin = 0;
	
	private int picDescFont = 0;
	private RelativeLayout rl_return;
	private RelativeLayout rl_search;
	//用于判断底部是否被收藏
	private boolean isbottom_collect=false;


	protected ArrayList<Commen> comments = new ArrayList<Commen>();
	//登陆跳转
	private TextView tv_comment;
	//广播收发者
	private EditCommentBroadBroadcastReceiver receiver;
	//字体大小广播
	private FontSizeBroadBroadcastReceiver fontReceiver;
	
	//评论字体的最大值
	private int commentTitleMax=0;
	/**
	 * Bounds for commentTitle, commentUser and commentContent. The narrowest width band in
	 * setFontSize leaves them untouched, so on such screens they keep their default of 0.
	 */
	private int commentUserMax=0;
	private int commentContentMax=0;
	//评论字体的最小值
	private int commentTitleMin=0;
	private int commentUserMin=0;
	private int commentContentMin=0;
	/**
	 * One of the four presets 0 to 3, read from the application in setFontSize; any other value
	 * leaves the current sizes as they were and sets only the bounds.
	 */
	private int fontSizeMode;
	private AllcommentsCollectBroadcast collectReceiver;
	/**
	 * Read from the "news" intent extra in initData; the collect button, share dialog, comment
	 * calls and link check all dereference it, so the extra must be present.
	 */
	private News news;
	/**
	 * Read once in initData and sent as arg1 by every changeFontSize call, so a later mode change
	 * from the page does not alter it.
	 */
	private int fontSizeFlag;
	private String editCommentContent;
	/**
	 * Set when the comment dialog is opened from this screen.
	 */
	private boolean editCommentOnThis;
	private Platform[] list;
	float xDown;
	float xUp;
	float yDown;
	float yUp;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be chosen before setContentView inflates the layout; the colour strings
		// are the page colours for day (nightMode 0) and night.
		if (nightMode==0) {
			this.setTheme(R.style.Theme_Day);
			contentTitleColor="#050505";
			contentColor="#323232";
			contentDesColor="#898989";
			contentBgColor="#ffffff";
			contentStrongColor="#656565";
		}else {
			this.setTheme(R.style.Theme_Night);
			contentTitleColor="#939393";
			contentColor="#939393";
			contentDesColor="#787878";
			contentBgColor="#282828";
			contentStrongColor="#787878";
		}
		setContentView(R.layout.activity_content_tuji);
		setStatusBar(false);
		// Sizes are computed before the views exist; initView and initData must run before
		// setupColorful and before the collect button code, since initData supplies wv_content's
		// URL and news.
		setFontSize();
		initView();
		initData();
		setupColorful();
		iv_share = findViewById(R.id.iv_share);
		iv_share.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The share dialog gets the same News object that was read from the intent.
				new ShareDialog(ContentTuJiActivity.this,news).show();

			}
		});
		// fillContent runs off the main thread; progress and failure are reported back through
		// messageHandler.
		pageThread = new PageThread();
		pageThread.start();
		bottom_collect = findViewById(R.id.iv_collect);
		// isCollect needs news, so it has to follow initData.
		isCollect();
		bottom_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collecting is one-way: the preference for this content id becomes true, the item
				// is handed to the application and the button is disabled, so a second tap cannot
				// happen.
				if (!isbottom_collect) {	
					SharedPreUtil.setBoolean(String.valueOf(news.getContentId()), true);
					OushinetNewsApp.getInstance().setCollect(news);
					bottom_collect.setEnabled(false);
					bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
					isbottom_collect=true;		
				}				
			}
		});	
		
		// Each registerReceiver here is matched by an unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("edit_comment");
		receiver = new EditCommentBroadBroadcastReceiver();
		registerReceiver(receiver, filter);
		
		/* 注册字体大小的广播*/	
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("FONT_SIZE_BROADCASTRECEIVER");
		fontReceiver = new FontSizeBroadBroadcastReceiver();
		registerReceiver(fontReceiver, filter3);
		IntentFilter filters2 = new IntentFilter();
		filters2.addAction("userName");
		filters2.addAction("logout");
		IntentFilter filter4 = new IntentFilter();
		filter4.addAction("allCollect");
		collectReceiver = new AllcommentsCollectBroadcast();
		registerReceiver(collectReceiver, filter4);
	}
	
	/*
	 * 是否收藏
	 */
	private void isCollect(){
		// The collected flag is stored under the content id as a string key; a missing key reads
		// as false and re-enables the button.
		if (SharedPreUtil.getBoolean(String.valueOf(news.getContentId()), false)) {
			bottom_collect.setEnabled(false);
			bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
			isbottom_collect=true;
		}else {
			bottom_collect.setEnabled(true);
			bottom_collect.setBackgroundResource(R.drawable.icon_collect);
			isbottom_collect=false;
		}
	}
	private void initData() {
		intent = getIntent();
		// indexOf gives -1 when the "id" extra (0 if absent) is not in the application's id list;
		// changeContentId later adds an offset to this index.
		contentIndex = oushinetNewsApp.getContentIdList().indexOf(intent.getIntExtra("id", 0));
		news=(News)getIntent().getSerializableExtra("news");
		fontSizeFlag=oushinetNewsApp.getFontSize();
		oushinetNewsApp.setContext(this);
		// A fixed query is appended, so a static page ".../item.html" loads as
		// ".../item.html?platform=Android&closeAD=true".
		wv_content.loadUrl(news.getContentStaticPage()+"?platform=Android&closeAD=true");
		isComment();
	}
	/*
	 * 判断是否有评论权限
	 */
	private void isComment() {
		// The comment entry is shown only when the server answers with MyException.SUCCESS; any
		// other code or a request failure hides it.
		RequestCenter.isCommen(ContentTuJiActivity.this, news.getContentId()+"", new DisposeDataListener() {			
			@Override
			public void onSuccess(Headers headers, String value) {
				JsonFromServer<DataCode> jsonFromServer = JSONObject.parseObject(value, new TypeReference<JsonFromServer<DataCode>>() { });
				if (jsonFromServer.code!=MyException.SUCCESS) {
					tv_comment.setVisibility(View.GONE);
				}else {
					tv_comment.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(OkHttpException e) {
				tv_comment.setVisibility(View.GONE);
			}

		});		
	}
	
	/**
	 * 获取外媒详情 web 跳过来的数据
	 */
	private void getWebIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			Uri uri = intent.getData();
			if (null != uri) {
				//获取某一个参数
				String ijsp = uri.getQueryParameter("id");
				//scheme部分
				String scheme = uri.getScheme();
				//host
				String host = uri.getHost();
				//port部分
				int port = uri.getPort();
				//访问路径
				String path = uri.getPath();
			}
		}
	}
	@Override
	public void getEdit(String value) {
		// Called back by EditCommentDialog through CallBackGetEdit; TextUtils.isEmpty treats null
		// the same as "", so both only show the toast and nothing is sent.
		if (TextUtils.isEmpty(value)){
			Toast.makeText(ContentTuJiActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
			return;
		
		}else {
			comment(value);
		}
	}
	/*
	 * 评论
	 */
	private void comment(String condent) {
		// On 200 the comment preview is reloaded. On any other code the server's own message is
		// shown.
		RequestCenter.postCommen(ContentTuJiActivity.this, condent, news.getContentId()+"", new DisposeDataListener() {
			
			@Override
			public void onSuccess(Headers headers, String value) {
				JsonFromServer<DataCode> jsonFromServer = JSONObject.parseObject(value, new TypeReference<JsonFromServer<DataCode>>() { });
				switch (jsonFromServer.code) {
				//成功
				case MyException.SUCCESS:
					// The preview is reloaded before the success toast so the new comment can
					// appear in it.
					getCommentList();
					ToastUtil.toast("评论成功");		
					break;
				//token验证失败
				case MyException.CLOSE:
				// MyException.CLOSE falls through to here, so a token failure shows the server's
				// msg like any other non-success code.
				default:
					ToastUtil.toast(jsonFromServer.msg);
					break;
				}
			}
			
			@Override
			public void onFailure(OkHttpException e) {
				ToastUtil.toast("评论失败");
			}
		});
	}
	
	/*
	 * 拉取评论
	 */
	private void getCommentList() {
		// Runs from onResume and after a successful post, so the preview is refreshed every time
		// this screen returns to the front. Only the first two entries are used, each read through
		// getParentBean.
		RequestCenter.getCommenlist(ContentTuJiActivity.this,
				"1",news.getContentId()+"","3" , new DisposeDataListener() {
			
			@Override
			public void onSuccess(Headers headers, String value) {
				JsonFromServer<Commen> jsonFromServer = JSONObject.parseObject(value, new TypeReference<JsonFromServer<Commen>>() { });
				
				if (jsonFromServer.code!=MyException.SUCCESS) {
					ll_content_com.setVisibility(View.GONE);
					return;
				}else {
					// info is read only after the code check, so a failed answer never reaches it.
					Commen commen = jsonFromServer.info;
					List<Commen.ListBean> list = commen.getList();
					// One entry hides the lower row. An empty or null list, a non-200 code or a
					// failure hides the whole preview.
					if (list!=null&&list.size()>0) {
						ll_content_com.setVisibility(View.VISIBLE);
						comment_user.setText(list.get(0).getParentBean().getCommUsername());
						comment_time.setText(Tools.formatDate(list.get(0).getParentBean().getCommTime()));
						comment_content.setText(list.get(0).getParentBean().getCommContent());
						if (list.size()>1) {
							rl_comment_down.setVisibility(View.VISIBLE);
							comment_user_down.setText(list.get(1).getParentBean().getCommUsername());
							comment_time_down.setText(Tools.formatDate(list.get(1).getParentBean().getCommTime()));
							comment_content_down.setText(list.get(1).getParentBean().getCommContent());
							
						}else {
							rl_comment_down.setVisibility(View.GONE);
						}
					}else {
						ll_content_com.setVisibility(View.GONE);
					}
				}
				
			}
			
			@Override
			public void onFailure(OkHttpException e) {
				ll_content_com.setVisibility(View.GONE);	
			}
		});
	}
	
	private void initView(){
		//正文
		strPageContent = "";
		// This transition is requested after finish(), which already set the opposite pair, so the
		// pair asked for last is this one.
		rl_return = findViewById(R.id.rl_return);
		rl_return.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				ContentTuJiActivity.this.finish();
				ContentTuJiActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	
			}
		});
		rl_search = findViewById(R.id.rl_search);
		rl_search.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentTuJiActivity.this,NewDataSearchActivity.class);
				ContentTuJiActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				ContentTuJiActivity.this.startActivity(intent);
			}
		});
		commment_title = findViewById(R.id.commment_title);
		comment_user = findViewById(R.id.comment_user);
		comment_time = findViewById(R.id.comment_time);
		comment_content = findViewById(R.id.comment_content);
		comment_user_down = findViewById(R.id.comment_user_down);
		comment_time_down = findViewById(R.id.comment_time_down);
		comment_content_down = findViewById(R.id.comment_content_down);
		ll_content_com = findViewById(R.id.ll_content_com);
		
		tv_comment = findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {				
				// A logged-in user gets the edit dialog with this activity as its callback; anyone
				// else gets the login prompt.
				if (isLogin()) {
					editCommentOnThis = true;
					EditCommentDialog dialog = new EditCommentDialog(ContentTuJiActivity.this,ContentTuJiActivity.this);
					dialog.show();
				}else {
					showAccountOperate();
				}		
			}
		});
		
		
		wv_content = findViewById(R.id.wv_content_content);
		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		wv_content.setBackgroundColor(0);
		wv_content.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wv_content.getSettings().setSupportZoom(true);
		wv_content.getSettings().setDatabaseEnabled(true);
		wv_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv_content.setVerticalScrollBarEnabled(false);
		wv_content.setVerticalScrollbarOverlay(false);
		wv_content.setHorizontalScrollBarEnabled(false);
		wv_content.setHorizontalScrollbarOverlay(false);
		wv_content.getSettings().setBuiltInZoomControls(true);
		wv_content.getSettings().setBlockNetworkImage(false);
		wv_content.getSettings().setUseWideViewPort(true);
		wv_content.getSettings().setLoadWithOverviewMode(true);
		wv_content.getSettings().setDomStorageEnabled(true);
		// JavaScript is needed both for the "txt" bridge below and for the
		// javascript:changeColor() call in changeTheme.
		wv_content.getSettings().setJavaScriptEnabled(true);
		//注册供网页调用的JavascriptInterface
		wv_content.addJavascriptInterface(new JavaScriptObject(this), "txt");
		//不使用缓存
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//禁止支持多窗口
		wv_content.getSettings().setSupportMultipleWindows(false);
		//设置UserAgent
		wv_content.getSettings().setUserAgentString("cnsAndroid");
		// Outbound links are handled in ContentWebViewClient, so they never replace the article inside
		// this WebView.
		wv_content.setWebViewClient(new ContentWebViewClient());
		
		//外部存储是否可用
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			// The state is read only here, so a card mounted or removed later is not seen by
			// CollectContentThread.
			externalStorageState = true;
		}else{
			externalStorageState = false;
		}
		loading = findViewById(R.id.pb_loading);
		rl_comment_down = findViewById(R.id.rl_comment_down);
		comment_divider = findViewById(R.id.comment_divider);
		// 设置WebChromeClient类
	    wv_content.setWebChromeClient(new WebChromeClient() {
	    	
	        @Override
	        public void onProgressChanged(WebView view, int progress) {
	        	// Any value below 100 shows the bar again, so each new load or reload brings it
	        	// back until it completes.
	        	if(progress == 100){
	        		loading.setVisibility(View.GONE);
	        	}else{
	        		loading.setVisibility(View.VISIBLE);
	        	}
	        }
	    });
		
	}
	private Colorful contentColorful;
	/**
	 * Maps view ids to theme attributes; changeTheme later switches all of them at once through
	 * contentColorful. It must run after setContentView so the ids can be found.
	 */
	private void setupColorful() {
		contentColorful=new Colorful.Builder(this)
		.backgroundDrawable(R.id.ll_account_set,R.attr.bgtouxiang)
		.backgroundDrawable(R.id.iv_photo,R.attr.touxiang)
		.backgroundColor(R.id.menu_frame,R.attr.leftbg)
		.backgroundColor(R.id.left_top,R.attr.lefttop)
		.backgroundColor(R.id.top_line,R.attr.line)
		.backgroundColor(R.id.bottom_line,R.attr.line)
		.backgroundDrawable(R.id.night_mode,R.attr.nightmode)
		.backgroundDrawable(R.id.iv_top,R.attr.lefttopimg)
		.textColor(R.id.user_name,R.attr.username)
		.backgroundColor(R.id.quanol_line,R.attr.line)
		.backgroundColor(R.id.ouzt_line,R.attr.line)
		.backgroundColor(R.id.qiaotb_line,R.attr.line)
		.backgroundColor(R.id.guanzg_line,R.attr.line)
		.backgroundColor(R.id.yanlun_line,R.attr.line)
		.backgroundColor(R.id.zhuanlan_line,R.attr.line)	
		.backgroundDrawable(R.id.icon_quanol,R.attr.icon_quanol)
		.backgroundDrawable(R.id.icon_ouzt,R.attr.icon_ouzt)
		.backgroundDrawable(R.id.icon_qiaotb,R.attr.icon_qiaotb)
		.backgroundDrawable(R.id.icon_guanzg,R.attr.icon_guanzg)
		.backgroundDrawable(R.id.icon_yanlun,R.attr.icon_yanlun)
		.backgroundDrawable(R.id.icon_guoji,R.attr.icon_guoji)
		.backgroundDrawable(R.id.icon_collect,R.attr.icon_collect)
		.backgroundColor(R.id.content_bg,R.attr.mainbg)
		.backgroundColor(R.id.top,R.attr.lefttop)
		.backgroundDrawable(R.id.iv_back,R.attr.icon_back)
		.backgroundDrawable(R.id.iv_search,R.attr.search)
		.backgroundDrawable(R.id.comment_line,R.attr.commentbottomline)
		.backgroundColor(R.id.rl_com_bg,R.attr.commentbottombg)
		.backgroundDrawable(R.id.tv_comment,R.attr.editcommentbg)
		.backgroundDrawable(R.id.content_oushi,R.attr.oushi)
		.backgroundColor(R.id.ll_content_com,R.attr.ll_content_com)
		.backgroundDrawable(R.id.icon_comment,R.attr.content_icon_comment)
		.textColor(R.id.commment_title,R.attr.scrolltext)
		.backgroundDrawable(R.id.content_line,R.attr.content_line)
		.backgroundDrawable(R.id.comment_tx,R.attr.comment_tx)
		.textColor(R.id.comment_user,R.attr.scrolltext)
		.textColor(R.id.comment_time,R.attr.list_tv_bottom)
		.textColor(R.id.comment_content,R.attr.comment_content)
		.backgroundDrawable(R.id.comment_divider,R.attr.comment_divider)
		.backgroundDrawable(R.id.comment_tx_down,R.attr.comment_tx)
		.textColor(R.id.comment_user_down,R.attr.scrolltext)
		.textColor(R.id.comment_time_down,R.attr.list_tv_bottom)
		.textColor(R.id.comment_content_down,R.attr.comment_content)
		.backgroundDrawable(R.id.comment_divider_down,R.attr.comment_divider)
		.textColor(R.id.all_comments,R.attr.scrolltext)
		.create();
	}
	/**
	 * Runs on a "changeNight" broadcast; after switching the view theme and colour strings it asks
	 * the loaded page to recolour itself by calling its changeColor function.
	 */
	private void changeTheme() {
		if (nightMode==0) {
			contentColorful.setTheme(R.style.Theme_Day);
			contentTitleColor="#050505";
			contentColor="#323232";
			contentDesColor="#898989";
			contentBgColor="#ffffff";
		}else {
			contentColorful.setTheme(R.style.Theme_Night);
			contentTitleColor="#939393";
			contentColor="#939393";
			contentDesColor="#787878";
			contentBgColor="#282828";
		}
		wv_content.loadUrl("javascript:changeColor()");
	}

	/**
	 *  弹出用户相关操作对话框
	 */
	private void showAccountOperate(){
		// The negative button has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.str_prompt).setMessage(R.string.str_commentafterlogin)
        .setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {                 
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent = new Intent(ContentTuJiActivity.this , AccountActivity.class);
            	startActivity(intent);
            	ContentTuJiActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }).setNegativeButton(R.string.str_cancel, null).show();
	}
	/**
	 * offset:-1/+1
	 */
	private void changeContentId(int offset) {	
		// Example: with contentIndex 4 and offset -1 the new screen opens with the id at index 3;
		// contentIndex + offset must be inside the list or get throws IndexOutOfBoundsException.
		if (offset>0) {
			finishMode=1;
		}else {
			finishMode=0;
		}
		finish();
		Intent intent = new Intent(this, ContentTuJiActivity.class);
		intent.putExtra("id", oushinetNewsApp.getContentIdList().get(contentIndex + offset));
		startActivity(intent);
	}
	/**
	 * Runs on PageThread; an empty Content is created when none exists yet, strPageContent takes
	 * the current pageContent text and the object is published to the application.
	 */
	private void fillContent() {
		if (null == content) {
			content = new Content();
		}
		strPageContent = pageContent.toString();
		oushinetNewsApp.setContent(content);
	}
	
	/*
	 * 发送消息更改正文字体大小
	 */
	private void changeFontSize() {
		// The size change itself is left to messageHandler; this only posts MESSAGE_CHANGEFONTSIZE
		// with fontSizeFlag as arg1.
		Message message = new Message();
		message.what = Define.MESSAGE_CHANGEFONTSIZE;
		message.arg1 = fontSizeFlag;
		this.messageHandler.sendMessage(message);
	}
	
	/*
	 * 生成一个用于分享的png图片
	 */
	private void initImagePath() {
		// Any earlier file at that path is deleted and replaced with the R.drawable.share bitmap
		// as PNG; any Throwable leaves SHARE_IMAGE null so callers can tell the image is missing.
		try {
			SHARE_IMAGE = ResHelper.getImageCachePath(ContentTuJiActivity.this) + FILE_NAME;
			File file = new File(SHARE_IMAGE);
			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();
			Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.share);
			FileOutputStream fos = new FileOutputStream(file);
			pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch(Throwable t) {
			t.printStackTrace();
			SHARE_IMAGE = null;
		}
	}

	@Override
	public void finish() {
		// Every finish goes through here, including the one in changeContentId, so each gets the
		// in_from_right/out_to_left transition unless a later call replaces it.
		super.finish();
		ContentTuJiActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	/**
	 * 判断app 是否启动
	 * @param cls
	 */
	private boolean isExistMainActivity(Class<?> cls) {
        // The class counts as running only when it resolves to an activity and is the base
        // activity of one of the 10 most recent tasks; on newer Android getRunningTasks only
        // reports the caller's own tasks.
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);// 获得当前所有的任务栈中，最近的10个任务

            for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                if (taskInfo.baseActivity.equals(cmpName)) {// 说明在最近开启的10个activity中找到了该activity
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
	
	
	// 用于处理web的js代码
	@SuppressLint("SetJavaScriptEnabled")
	public class JavaScriptObject {
		private Context context;
		public JavaScriptObject(Context context) {
			this.context = context;
		}

		/**
		 * Called from page JavaScript on a WebView thread, not the main thread, so the UI change
		 * is posted through changeFontSize. "0" shrinks and any other string grows. Example in the
		 * 501-800 band, mode 0: title 40 grows to 42 (mode 2), then 44 (mode 3), then stops at
		 * titleFontMax 44; shrinking from 40 gives 38 (mode 1), then 36, which matches no case and
		 * leaves the mode at 1.
		 */
		@JavascriptInterface
		public void subFontSize(String s) {
			if ("0".equals(s)) {
				if(titleFontSize>titleFontMin){titleFontSize-=2;}if(desFontSize>desFontMin){desFontSize-=2;}if(contentFontSize>contentFontMin){contentFontSize-=2;}if (commentTitle>commentTitleMin) {commentTitle-=2;}
		        if (commentUser>commentUserMin) {commentUser-=2;}if (commentContent>commentContentMin) {commentContent-=2;}
			} else {
				if(titleFontSize<titleFontMax){titleFontSize+=2;}if(desFontSize<desFontMax){desFontSize+=2;}if(contentFontSize<contentFontMax){contentFontSize+=2;}if (commentTitle<commentTitleMax) {commentTitle+=2;}
				if (commentUser<commentUserMax) {commentUser+=2;}if (commentContent<commentContentMax) {commentContent+=2;}
			}

			// Only the title size decides the stored mode; each group lists the title sizes of one
			// preset across the three wider bands. The narrowest band's titles (26 to 34) match
			// none, so there the mode never changes.
			switch (titleFontSize) {
			case 40:case 70:case 100:
				oushinetNewsApp.setFontSizeMode(0);
				SharedPreUtil.setInt("fontSizeMode", 0);
				break;
			case 38:case 68:case 98:
				oushinetNewsApp.setFontSizeMode(1);
				SharedPreUtil.setInt("fontSizeMode", 1);
				break;
			case 42:case 72:case 102:
				oushinetNewsApp.setFontSizeMode(2);
				SharedPreUtil.setInt("fontSizeMode", 2);
				break;
			case 44:case 74:case 104:
				oushinetNewsApp.setFontSizeMode(3);
				SharedPreUtil.setInt("fontSizeMode", 3);
				break;
			default:
				break;
			}
			changeFontSize();
		}

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the collect button when coming back from another screen, where the same item
		// may have been collected.
		isCollect();
	}
	/**
	 * The request is asynchronous: it returns at once, and callers continue without waiting for
	 * the user's answer.
	 */
	private void verifyStoragePermissions(Activity activity) {
		   // Check if we have read or write permission
		    int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		    if (writePermission != PackageManager.PERMISSION_GRANTED) {
		        // We don't have permission so prompt the user
		        ActivityCompat.requestPermissions(
		                activity,
		                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		    }
		}
	/**
	 * Runs when an "allCollect" broadcast arrives. It saves the list thumbnails and the body
	 * images under /oushinetnews/favorite/news/<content id>, then fills content with the collect
	 * fields. MESSAGE_COLLECT_LOCK is sent before any check.
	 */
	class CollectContentThread extends Thread {
		@Override
		public void run() {
			messageHandler.sendEmptyMessage(Define.MESSAGE_COLLECT_LOCK);
			try{
				//外部存储不可用时提示收藏失败
				if(!externalStorageState){
					// Any early return skips the content updates at the end. The dialogs are shown
					// on the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(ContentTuJiActivity.this);
							builder.setMessage(R.string.MESSAGE_ERROR_COLLECT_MEMORYFAILED)
								   .setPositiveButton(R.string.str_confirm, null).show();
						}
					});
					return;
				}
				//图片收藏空间判断
				File sdcardDir = Environment.getExternalStorageDirectory();
				// Free space is blockSize times availCount; both are long, so the product does not
				// overflow int. Example: 4096-byte blocks with 1000 free give 4,096,000 bytes, and
				// the collect stops once the summed image sizes exceed that.
				StatFs sf = new StatFs(sdcardDir.getAbsolutePath());
				long blockSize = sf.getBlockSize();
				long availCount = sf.getAvailableBlocks();
				long sumSize = 0;
				for(int j = 0;j < imagesURL.size();j++){
					try{
						URL url = new URL(imagesURL.get(j));
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.setConnectTimeout(6000);
						// Each image is downloaded once here just to measure it; an image that
						// fails to open is skipped and adds nothing to the sum.
						sumSize += Tools.getFileSize(conn.getInputStream());
						if(sumSize > blockSize * availCount){
							runOnUiThread(new Runnable() {
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(ContentTuJiActivity.this);
									builder.setMessage(R.string.MESSAGE_ERROR_COLLECT_MEMORYLOW)
										   .setPositiveButton(R.string.str_confirm, null).show();
								}
							});
							return;
						}
					}catch(Exception err){
						err.printStackTrace();
					}
				}
				// The writes below start immediately, whatever answer the permission prompt later
				// gets.
				verifyStoragePermissions(ContentTuJiActivity.this);
				String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String dirPath = rootPath + "/oushinetnews/favorite/news/" + content.getId();
				File pathFile = new File(dirPath);
				// The folder is created only when there is a list image or at least one body
				// image, and only if it does not exist yet.
				if(((content.getWapImg()!=null&&(!content.getWapImg().equals(""))) || imagesURL.size() > 0) && !pathFile.exists()){
					pathFile.mkdirs();
				}
				String images = null;
				// Exactly three list images are saved at 110x82 as view_0.jpg to view_2.jpg and
				// their paths joined with commas into wapImg, e.g.
				// ".../view_0.jpg,.../view_1.jpg,.../view_2.jpg". A failure here has no inner
				// catch, so it jumps to the outer one and skips everything after, including the
				// content updates.
				if(null != content.getWapImgs() && content.getWapImgs().size() == 3){
					for(int j = 0;j<content.getWapImgs().size();j++){
						Bitmap bitMap = Tools.getBitmap(content.getWapImgs().get(j), 110, 82, ContentTuJiActivity.this);
						String fileName = dirPath + "/view_" + j + ".jpg";
						File file = new File(fileName);
						OutputStream os = new FileOutputStream(file);
						bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.flush();
						os.close();
						if (j == 0) {
							images = fileName;
						} else {
							images += "," + fileName;
						}
					}
					content.setWapImg(images);
				}else if(null != content.getWapImgs() && content.getWapImgs().size() == 1){
					try {
						int j = 0;
						Bitmap bitMap = Tools.getBitmap(content.getWapImgs().get(j), 90, 68, ContentTuJiActivity.this);
						String fileName = dirPath + "/view_" + j + ".jpg";
						File file = new File(fileName);
						OutputStream os = new FileOutputStream(file);
						bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.flush();
						os.close();
						images = fileName;
						content.setWapImg(images);
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				// Each body image is named by its index plus the URL's text from the last ".", so
				// ".../pic.jpg" at index 0 becomes "<dir>/0.jpg". A URL without a "." makes
				// substring(-1) throw, and that image alone is skipped.
				for(int j = 0;(null != imagesURL && j < imagesURL.size());j++){
					try{
						URL url = new URL(imagesURL.get(j));
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.setConnectTimeout(6000);
						InputStream in = conn.getInputStream();
						String imageFile = dirPath + "/" + j + imagesURL.get(j).substring(imagesURL.get(j).lastIndexOf("."));	
						File file = new File(imageFile);
						byte[] b = Tools.readInputStream(in);
						OutputStream os = new FileOutputStream (file);
						os.write(b);
						os.flush();
						os.close();
					}catch(Exception err){
						err.printStackTrace();
					}
				}
				// Reached only when no early return or uncaught step happened; the collect time is
				// stored in milliseconds since the epoch and the type is set to 0.
				content.setContent(pageCollectContent.toString());
				content.setCollectDate (new Date().getTime());
				content.setContentType(0);
			}catch(Exception err){
				err.printStackTrace();
			}
		}
	}
	private PageThread pageThread;

	private class ContentWebViewClient extends WebViewClient { 

		@Override 
		public void onLoadResource(WebView view, String url) { 
			super.onLoadResource(view, url);
		} 

		@Override 
		public void onScaleChanged(WebView view, float oldScale, 
				float newScale) { 
			super.onScaleChanged(view, oldScale, newScale);
		} 

		@Override 
		public void onPageFinished(WebView view, String url) { 
			super.onPageFinished(view, url);
		} 
		//打开外链H5
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only a URL exactly equal to the bare static page stays in this WebView; the loaded
			// page URL carries the extra query, so it differs from this string.
			if (news.getContentStaticPage().equals(url)) {
				return super.shouldOverrideUrlLoading(view, url);						
			}else {				 
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(ContentTuJiActivity.this, WebViewActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}else{
					Toast.makeText(ContentTuJiActivity.this, "链接检测有误，无法转跳", Toast.LENGTH_SHORT).show();
				}
				// Returning true tells the WebView not to load the URL itself, including the empty
				// case where only the toast is shown.
				return true;
			}

		}
		@Override 
		public void onPageStarted(WebView view, String url, Bitmap favicon) { 
			super.onPageStarted(view, url, favicon);
		}

	} 
	public class EditCommentBroadBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	// 广播接收者
	public class FontSizeBroadBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {	
			// Sizes are recomputed from the application's current mode before the change message
			// is posted.
			if (intent.getAction().equals("FONT_SIZE_BROADCASTRECEIVER")) {
				setFontSize();
				ContentTuJiActivity.this.changeFontSize();
			}
		}
	}
	
	public class ChangeNightBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("changeNight")) {
				changeTheme();
			}
		}
	}
	public class AllcommentsCollectBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast starts its own CollectContentThread.
			if (intent.getAction().equals("allCollect")) {
				new CollectContentThread().start();
			}
		}
		
	}
	
	/**
	 * Screen widths fall into four bands: up to 500, 501-800, 801-1200 and above 1200. Within the
	 * three wider bands mode 0 is the base preset, mode 1 is 2 smaller, mode 2 is 2 larger and
	 * mode 3 is 4 larger; e.g. width 1080 in mode 2 gives title 72, description 42, body 52. The
	 * narrowest band ignores the mode.
	 */
	private void setFontSize() {
		fontSizeMode = OushinetNewsApp.getInstance().getFontSizeMode();
		if(screenWidth <= 500){                
			titleFontSize = 30;
			desFontSize = 20;
			contentFontSize = 24;
			contentFontMax = 28;
			titleFontMax = 34;
			desFontMax = 24;
			contentFontMin = 20;
			titleFontMin = 26;
			desFontMin = 16;
		}else if(screenWidth > 500 && 
				screenWidth <= 800){
			if (fontSizeMode==0) {
				titleFontSize = 40;
				desFontSize = 20;
				contentFontSize = 30;
				commentTitle=30;
				commentUser=30;
				commentContent=20;
			}else if (fontSizeMode==1) {
				titleFontSize = 38;
				desFontSize = 18;
				contentFontSize = 28;
				commentTitle=28;
				commentUser=28;
				commentContent=18;
			}else if (fontSizeMode==2) {
				titleFontSize = 42;
				desFontSize = 22;
				contentFontSize = 32;
				commentTitle=32;
				commentUser=32;
				commentContent=22;
			}else if (fontSizeMode==3) {
				titleFontSize = 44;
				desFontSize = 24;
				contentFontSize = 34;
				commentTitle=34;
				commentUser=34;
				commentContent=24;
			}
			contentFontMax = 34;
			titleFontMax = 44;
			desFontMax = 24;
			contentFontMin = 26;
			titleFontMin = 36;
			desFontMin = 16;
			commentTitleMax=34;
			commentUserMax=34;
			commentContentMax=24;
			
			commentTitleMin=28;
			commentUserMin=28;
			commentContentMin=18;
			
			
		}else if(screenWidth > 800 && 
				screenWidth <= 1200){
			if (fontSizeMode==0) {
				titleFontSize = 70;
				desFontSize = 40;
				contentFontSize = 50;
				commentTitle=60;
				commentUser=50;
				commentContent=50;
			}else if (fontSizeMode==1) {
				titleFontSize = 68;
				desFontSize = 38;
				contentFontSize = 48;
				commentTitle=58;
				commentUser=48;
				commentContent=48;
			}else if (fontSizeMode==2) {
				titleFontSize = 72;
				desFontSize = 42;
				contentFontSize = 52;
				commentTitle=62;
				commentUser=52;
				commentContent=52;
			}else if (fontSizeMode==3) {
				titleFontSize = 74;
				desFontSize = 44;
				contentFontSize = 54;
				commentTitle=64;
				commentUser=54;
				commentContent=54;
			}
			contentFontMax = 54;
			titleFontMax = 74;
			desFontMax = 44;
			contentFontMin = 46;
			titleFontMin = 66;
			desFontMin = 36;
			commentTitleMax=64;
			commentUserMax=54;
			commentContentMax=54;
			
			commentTitleMin=58;
			commentUserMin=48;
			commentContentMin=48;
		}else{
			if (fontSizeMode==0) {
				titleFontSize = 100;
				desFontSize = 60;
				contentFontSize = 70;
				commentTitle=80;
				commentUser=70;
				commentContent=60;
			}else if (fontSizeMode==1) {
				titleFontSize = 98;
				desFontSize = 58;
				contentFontSize = 68;
				commentTitle=78;
				commentUser=68;
				commentContent=58;
			}else if (fontSizeMode==2) {
				titleFontSize = 102;
				desFontSize = 62;
				contentFontSize = 72;
				commentTitle=82;
				commentUser=72;
				commentContent=62;
			}else if (fontSizeMode==3) {
				titleFontSize = 104;
				desFontSize = 64;
				contentFontSize = 74;
				commentTitle=84;
				commentUser=74;
				commentContent=64;
			}
			contentFontMax = 74;
			titleFontMax = 104;
			desFontMax = 64;
			contentFontMin = 66;
			titleFontMin = 96;
			desFontMin = 56;	
			commentTitleMax=84;
			commentUserMax=74;
			commentContentMax=64;
			
			commentTitleMin=78;
			commentUserMin=68;
			commentContentMin=58;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The comment preview is reloaded on every resume, including the first one after onCreate.
		getCommentList();
	}
	@Override
	protected void onDestroy() {
		// All three receivers registered in onCreate are removed before the activity is torn down;
		// unregistering one that was never registered would throw IllegalArgumentException.
		unregisterReceiver(receiver);
		unregisterReceiver(fontReceiver);
		unregisterReceiver(collectReceiver);
		super.onDestroy();
	}
	
}
