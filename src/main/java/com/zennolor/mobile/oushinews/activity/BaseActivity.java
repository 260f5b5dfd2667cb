/*
 * Base activity for the app's screens. onCreate reads the screen width, storage state, some colour
 * strings and the saved night and font-size modes, and pushes both modes into the application
 * object. Subclasses bind the many protected view and data fields. Background code posts Message
 * codes, through helpers such as freshVideoWebView or through messageHandler, and MessageHandler
 * applies them to those fields on the thread that created it. Only a few handler cases check for
 * null, so a subclass must have bound the views used by every message code it sends. The status
 * bar helpers let content draw under the status bar and size a placeholder view to fill that
 * space.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.FavoriteAdapter;
import com.zennolor.mobile.oushinews.entity.Comment;
import com.zennolor.mobile.oushinews.entity.Content;
import com.zennolor.mobile.oushinews.entity.Result;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.widget.CustomLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import spa.lyh.cn.lib_utils.PixelUtils;
import spa.lyh.cn.lib_utils.translucent.statusbar.StatusBarFontColorControler;

/**
 * Holds shared state and helpers; a concrete screen sets its content view and assigns the view
 * fields it uses after calling super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned twice in onCreate: first by casting getApplication, then from
     * OushinetNewsApp.getInstance.
     */
    protected OushinetNewsApp oushinetNewsApp;
    /**
     * Created once in onCreate when still null; every post helper and background sender goes
     * through it.
     */
    protected MessageHandler messageHandler;
    protected SharedPreferences.Editor editor;
    /**
     * Loaded in onCreate from the preference key "newnightMode", defaulting to 0 when the key is
     * absent.
     */
    protected int nightMode;
    /**
     * Loaded in onCreate from the preference key "fontSizeMode", defaulting to 0.
     */
    protected int fontSizeMode;
    /**
     * Pixel width of the default display, read once in onCreate and not refreshed on rotation.
     */
    protected int screenWidth;
    protected VideoView vv_video;          //视频播放
    protected MediaController mc;          // 视频播放控制
    /**
     * Set only by MESSAGE_VIDEO_PLAY from the current content's media path.
     */
    private Uri uri;
    /**
     * Target of MESSAGE_VIDEOWEBVIEW_FRESH; a screen without this WebView leaves it null, and the
     * handler then skips the load.
     */
    protected WebView wv_video_content;
    protected String url;

    protected RelativeLayout rl_buttonbar;        //按钮栏
    protected ImageView iv_setting;               //设置
    protected ImageView iv_share;
    protected ImageView iv_photo;
    protected ImageView ivnightMode;
    /**
     * Assigned by setStatusBar; its height is set through LinearLayout.LayoutParams, matching a
     * LinearLayout parent.
     */
    public View statusBar;

    protected Button bt_logout;                   //注销
    protected Button bt_collect;
    protected Button bt_comment;
    protected Button bt_more;
    protected Button bt_next;
    protected Button bt_prev;
    protected Button bt_return;
    protected Button bt_share;
    protected Button bt_submit;
    protected Button bt_zoomin;
    protected Button bt_zoomout;
    protected TextView tv_account_username;       //帐号用户名
    protected TextView tv_login_status;           //登录状态
    protected LinearLayout tl_login;              //登录主体布局
    protected TableLayout tl_login_success;       //登录成功局部显示
    protected RelativeLayout tl_reg;              //注册主体布局
    protected EditText et_email;                  //输入用户邮箱地址
    protected EditText et_nickname;               //输入用户昵称
    protected EditText et_pwd;                    //输入用户密码
    protected EditText et_comment;
    protected TextView tr_reg;                    //注册
    protected String editCommentContent;
    protected String errStr;
    protected TextView commment_title;            //发表评论标题
    protected TextView comment_user;              //发表评论人
    protected TextView comment_content;           //评论内容
    protected TextView comment_time;
    protected TextView comment_user_down;
    protected TextView comment_content_down;
    protected TextView comment_time_down;
    protected ImageView comment_divider;
    protected RelativeLayout bg_comment;
    protected RelativeLayout rl_comment;
    protected RelativeLayout rl_comment_down;
    protected LinearLayout ll_content_com;
    protected CustomLinearLayout cl_commentList;
    protected ListView commentListView;
    protected ListView contentListView;
    protected ScrollView sv_content;
    protected String contentBgColor;
    protected String contentColor;
    protected String contentDesColor;
    protected String contentStrongColor;
    /**
     * onCreate fills contentTitleColor, contentColor and contentDesColor from resources as
     * strings.
     */
    protected String contentTitleColor;

    protected ImageView bottom_collect;
    protected ImageView arrow_collect;
    protected ImageView arrow_guanzg;
    protected ImageView arrow_ouzt;
    protected ImageView arrow_qiaotb;
    protected ImageView arrow_quanol;
    protected ImageView arrow_yanlun;
    protected ImageView arrow_zhuanlan;
    protected ImageView icon_collect;
    protected ImageView icon_guanzg;
    protected ImageView icon_guoji;
    protected ImageView icon_ouzt;
    protected ImageView icon_qiaotb;
    protected ImageView icon_quanol;
    protected ImageView icon_yanlun;
    protected RelativeLayout rl_collect;
    protected RelativeLayout rl_guanzg;
    protected RelativeLayout rl_ouzt;
    protected RelativeLayout rl_qiaotb;
    protected RelativeLayout rl_quanol;
    protected RelativeLayout rl_yanlun;
    protected RelativeLayout rl_zhuanlan;
    protected TextView tv_collect;
    protected TextView tv_guanzg;
    protected TextView tv_ouzt;
    protected TextView tv_qiaotb;
    protected TextView tv_quanol;
    protected TextView tv_yanlun;
    protected TextView tv_zhuanlan;

    protected ProgressBar pb_loading;
    protected TextView tv_loading;
    protected ProgressDialog progressDialog;
    /**
     * Percentage shown by MESSAGE_DOWNLOAD_UPDATE; the sender writes it before posting, and the
     * handler reads whatever value it holds when the message runs.
     */
    protected int progress;


    /**
     * Cleared by MESSAGE_PLAYERBAR_HIDE; MESSAGE_PLAYERBAR_SHOW shows the bar but does not set
     * this back to true.
     */
    protected boolean showFlag = true;               //按钮栏是否显示

    protected Intent intent;
    protected Result result;
    protected List<Content> contentList;
    protected List<Content> moreList;
    protected List<Comment> commentList;

    protected Content content;
    /**
     * HTML that MESSAGE_VIDEOWEBVIEW_FRESH loads; empty until a subclass fills it.
     */
    protected String strPageContent = "";
    /**
     * Set to null by clearApplicationData, so any code that adds rows after a clear must assign a
     * new list first.
     */
    protected ArrayList<HashMap<String, Object>> contentListData = new ArrayList<HashMap<String, Object>>();
    protected SimpleAdapter contentListAdapter = null;
    protected SimpleAdapter commentListAdapter = null;
    protected FavoriteAdapter contentListNewsAdapter = null;
    protected FavoriteAdapter collectContentListNewsAdapter = null;
    /**
     * True only when external storage was mounted at the time onCreate ran.
     */
    private boolean externalStorageState = false;
    protected float commentTitle = 0.0F;
    protected float commentUser = 0.0F;
    protected float commentContent = 0.0F;
    boolean isupdata = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing handler, so messages already queued on it still reach
        // this activity.
        if (messageHandler == null) {
            messageHandler = new MessageHandler(this);
        }
        oushinetNewsApp = (OushinetNewsApp) getApplication();
        // Display.getWidth gives the width in pixels, not density-independent units.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageState = true;
        }
        contentTitleColor = getResources().getString(R.color.font_black);
        contentColor = getResources().getString(R.color.comment_bg_night);
        contentDesColor = getResources().getString(R.color.comment_bottom_hint);
        oushinetNewsApp = OushinetNewsApp.getInstance();
        // Both modes are read before being pushed into the application object, so app-wide state
        // matches the saved preferences on every screen creation.
        nightMode = SharedPreUtil.getInt("newnightMode", 0);
        fontSizeMode = SharedPreUtil.getInt("fontSizeMode", 0);
        oushinetNewsApp.setNightMode(nightMode);
        oushinetNewsApp.setFontSizeMode(fontSizeMode);
    }

    protected void freshWebView() {
        Message message = new Message();
        message.what = Define.MESSAGE_WEBVIEW_FRESH;
        messageHandler.sendMessage(message);
    }

    /**
     * Safe to call from a worker thread; the WebView is touched only when the handler runs, and it
     * reads strPageContent then, so the page shown is the latest value at that moment.
     */
    protected void freshVideoWebView() {
        Message message = new Message();
        message.what = Define.MESSAGE_VIDEOWEBVIEW_FRESH;
        messageHandler.sendMessage(message);
    }

    /**
     * After this, MESSAGE_LISTVIEW_SETADAPTER finds contentList null and binds no adapter.
     */
    protected void clearApplicationData() {
        contentList = null;
        contentListData = null;
    }

    /**
     * setTranslucent runs first so content extends under the status bar; the placeholder view is
     * then given exactly the status bar height to push content back down. The flag is passed to
     * the library to pick the status bar icon colour.
     */
    public void setStatusBar(boolean statusBarMode) {
        setTranslucent();
        statusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PixelUtils.getStatusBarHeight(this));
        statusBar.setLayoutParams(params);
        StatusBarFontColorControler.setStatusBarMode(getWindow(), statusBarMode);
    }

    /**
     * Same as the single-argument form, but also paints the placeholder with an ARGB colour int,
     * so the area behind the status bar shows that colour.
     */
    public void setStatusBar(boolean statusBarMode, int color) {
        setTranslucent();
        statusBar = findViewById(R.id.status_bar);
        statusBar.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PixelUtils.getStatusBarHeight(this));
        statusBar.setLayoutParams(params);
        StatusBarFontColorControler.setStatusBarMode(getWindow(), statusBarMode);
    }

    // 透明状态栏，内容延伸到状态栏下方
    public void setTranslucent() {
        Window window = getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no effect; Window.setStatusBarColor needs API 21 or later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour 0 is fully transparent, so whatever is drawn beneath shows through.
        window.setStatusBarColor(0);
        // LAYOUT_FULLSCREEN lets the layout start at the top of the screen under the status bar,
        // and LAYOUT_STABLE keeps the insets from changing when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public boolean isLogin() {
        String userName = OushinetNewsApp.getInstance().getCurrentUser().getUserName();
        // Signed in means a non-empty user name that is also not the literal "904"; the user
        // object from getCurrentUser must not be null.
        return !TextUtils.isEmpty(userName) && !userName.equals("904");
    }


    // MESSAGE
    static class MessageHandler extends Handler {

        /**
         * Weak so that messages still queued do not keep a finished activity in memory.
         */
        WeakReference<BaseActivity> baseActivity;

        MessageHandler(BaseActivity activity) {
            baseActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The reference is cleared once the activity is collected; a message arriving after
            // that is dropped.
            BaseActivity activity = baseActivity.get();
            if (activity == null) return;
            int arg1;

            switch (msg.what) {

                // Re-enables bt_collect; the lock cases below disable bottom_collect instead.
                case Define.MESSAGE_COLLECT_UNLOCK:
                    activity.bt_collect.setEnabled(true);
                    break;

                case Define.MESSAGE_COLLECT_SUCCESS:
                    activity.bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
                    break;
                case Define.MESSAGE_COLLECTED:
                    // Disabling the icon as well as turning it red stops an already collected item
                    // from being tapped again.
                    activity.bottom_collect.setEnabled(false);
                    activity.bottom_collect.setBackgroundResource(R.drawable.icon_collect_red);
                    break;
                case Define.MESSAGE_COLLECT_LOCK:
                    activity.bottom_collect.setEnabled(false);
                    break;

                // 评论
                case Define.MESSAGE_SUBMIT_LOCK:
                    // The lock and unlock pair keeps the submit button disabled while a comment
                    // post is in flight, so it cannot be sent twice.
                    activity.bt_submit.setEnabled(false);
                    break;
                case Define.MESSAGE_SUBMIT_UNLOCK:
                    activity.bt_submit.setEnabled(true);
                    break;

                // 视频控制器未显示时隐藏按钮栏
                case Define.MESSAGE_PLAYERBAR_HIDE:
                    // mc must be bound; the bar stays visible while the media controller is
                    // showing so the two do not disappear together.
                    if (!activity.mc.isShowing()){
                    activity.rl_buttonbar.setVisibility(View.GONE);
                    activity.showFlag = false;
                    }
                    break;
                // 显示按钮栏
                case Define.MESSAGE_PLAYERBAR_SHOW:
                    activity.rl_buttonbar.setVisibility(View.VISIBLE);
                    break;


                // 显示百分比进度条
                case Define.MESSAGE_DOWNLOAD_UPDATE:
                    // The dialog's default maximum is 100, so progress is a percentage; for
                    // example, progress 40 draws the bar 40% full.
                    activity.progressDialog.setProgress(activity.progress);
                    break;
                case Define.MESSAGE_DOWNLOAD_DONE:
                    activity.progressDialog.setProgress(100);
                    break;
                case Define.MESSAGE_PROGRESSDIALOG_HIDE:
                    activity.progressDialog.dismiss();
                    break;


                case Define.MESSAGE_VIDEO_COLLECTED:
                    activity.bt_collect.setVisibility(View.GONE);
                    break;

                case Define.MESSAGE_VIDEOWEBVIEW_FRESH:
                    if(activity.wv_video_content != null) {
                        activity.wv_video_content.loadDataWithBaseURL(null,activity.strPageContent,
                                "text/html", "utf-8",null);}
                    break;


                // 主页框启动开始动画
                case Define.MESSAGE_PROGRESSBAR_SHOW:
                    // The null checks let layouts without a loading bar send these codes safely.
                    if(activity.pb_loading != null) {
                        activity.pb_loading.setVisibility(View.VISIBLE);
                    }
                    break;

                // 主页框中止开始动画
                case Define.MESSAGE_PROGRESSBAR_HIDE:
                    if(activity.pb_loading != null) {
                        activity.pb_loading.setVisibility(View.GONE);
                    }
                    arg1 = msg.arg1;
                    // Only arg1 equal to 999 also hides the loading text; any other value leaves
                    // tv_loading as it is, and tv_loading is not null-checked here.
                    if(arg1 == 999) {
                        activity.tv_loading.setVisibility(View.GONE);
                    }
                    break;

                case Define.MESSAGE_ADAPTER_NOTIFY:
                    // 数据和界面更新
                    activity.contentListNewsAdapter.notifyDataSetChanged();
                    break;

                case Define.MESSAGE_LISTVIEW_SETADAPTER:
                    // The adapter is bound only while contentList is non-null, for example not
                    // after clearApplicationData.
                    if(activity.contentList != null) {
                        activity.contentListView.setAdapter(activity.contentListNewsAdapter);}
                    break;

                // 登录成功
                case Define.MESSAGE_LOGIN_SUCCESS:
                    // Swaps the login and register panels for the signed-in panel and shows the
                    // current user's name.
                    activity.tl_login.setVisibility(View.GONE);
                    activity.tl_reg.setVisibility(View.GONE);
                    activity.tl_login_success.setVisibility(View.VISIBLE);
                    activity.tv_account_username.setText(activity.oushinetNewsApp.getCurrentUser().getUserName());
                    break;
                // 登录失败
                case Define.MESSAGE_LOGIN_FAILED:
                    arg1 = msg.arg1;
                    // The dialog always shows the fixed username-or-password message, whatever
                    // value arg1 holds.
                    new AlertDialog.Builder(activity).setMessage(R.string.MESSAGE_LOGIN_FAILED_USERNAMEORPWD).setPositiveButton(R.string.str_confirm, null).show();
                    break;

                // 注册成功
                case Define.MESSAGE_REG_SUCCESS:
                    // The positive button's listener is empty, so both buttons simply close the
                    // dialog.
                    new AlertDialog.Builder(activity).setMessage(R.string.MESSAGE_REG_SUCCESS).setPositiveButton(R.string.str_confirm,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }}).setNegativeButton(R.string.str_cancel,null).show();
                    break;

                case Define.MESSAGE_VIDEO_PLAY:
                    // content must be set with a non-null media path; the path is trimmed before
                    // parsing so stray whitespace does not end up in the URI.
                    activity.uri = Uri.parse(activity.content.getMediaPath().trim());
                    activity.vv_video.setVideoURI(activity.uri);
                    activity.vv_video.start();
                    break;
                // Makes the comment list visible and binds commentListAdapter, so the sender must
                // have built that adapter first.
                case 2010:
                    // 加载评论列表
                    activity.commentListView.setVisibility(View.VISIBLE);
                    activity.commentListView.setAdapter(activity.commentListAdapter);
                    break;
                case Define.MESSAGE_COMMENT_POST_SUCCESS:
                    new AlertDialog.Builder(activity).setMessage(R.string.MESSAGE_COMMENT_POST_SUCCESS).setPositiveButton(R.string.str_confirm, null).show();
                    break;
                case Define.MESSAGE_COMMENT_POST_FAILED:
                    // The dialog text is the status string of result, which the sender must assign
                    // before posting this code.
                    new AlertDialog.Builder(activity).setMessage(activity.result.getStatus()).setPositiveButton(R.string.str_confirm, null).show();
                    break;
            }
        }
    }

}
