/*
 * Bottom-anchored, screen-wide dialog for one News item, with three share rows and a cancel row.
 * showShareDialog builds the dialog with that News and shows it. onCreate then inflates the
 * layout, binds the four rows to onClick and resizes the window. Each share row closes the dialog
 * first, then hands the stored News and a Define share type to the ShareTextUtils singleton.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.ShareTextUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout ll_share_wechat;
    private LinearLayout ll_share_wechatmoments;
    private LinearLayout ll_share_sinaweibo;
    private LinearLayout cancel;
    /**
     * 分享文本
     **/
    private String sharetext;
    /**
     * 分享文本对应的url
     **/
    private String url;
    /**
     * 分享内容id
     **/
    private String contentId;
    /**
     * 分享内容titleUrl
     **/
    private String titleUrl;

    private News news;

    /**
     * Chains to the themed constructor, which stores context; news stays null on this path.
     */
    public ShareDialog(Context context) {
        this(context, R.style.Theme_Dialog_From_Bottom);
    }

    /**
     * Uses the CommonDialognew theme instead of the from-bottom one. news is set after the chained
     * call, still before onCreate runs.
     */
    public ShareDialog(Context context, News news) {
        this(context, R.style.CommonDialognew);
        this.context = context;
        this.news = news;
    }

    /**
     * The two public constructors above reach both the context assignment and init through this
     * one.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Stores no context and skips init, so cancel behaviour comes only from the arguments.
     */
    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharepopnew);
        initViews();
        initValues();
    }

    private void initValues() {
        Window window = getWindow(); // 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Full screen width in pixels, e.g. 1080 on a display 1080 pixels across, anchored to the
        // bottom.
        wl.width = d.widthPixels;// 宽度按屏幕大小
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    private void initViews() {
        ll_share_wechat = findViewById(R.id.ll_share_wechat);
        ll_share_wechatmoments = findViewById(R.id.ll_share_wechatmoments);
        ll_share_sinaweibo = findViewById(R.id.ll_share_sinaweibo);
        cancel = findViewById(R.id.cancel);
        ll_share_wechat.setOnClickListener(this);
        ll_share_wechatmoments.setOnClickListener(this);
        ll_share_sinaweibo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 调用分享弹出菜单
     */
    public static ShareDialog showShareDialog(Context context, News news) {
        // The shown dialog is returned so the caller can keep a handle to it.
        ShareDialog shareDialog = new ShareDialog(context, news);
        shareDialog.show();
        return shareDialog;
    }

    @Override
    public void onClick(View v) {
        // Every share case dismisses before calling shareUtil, so the dialog is closed before
        // sharing starts.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ll_share_sinaweibo:
                dismiss();
                ShareTextUtils.getInstance().shareUtil(context, news, Define.TYPE_SHARE_WEIBO);
                break;
            case R.id.ll_share_wechat:
                dismiss();
                ShareTextUtils.getInstance().shareUtil(context, news, Define.TYPE_SHARE_WECHAT);
                break;
            case R.id.ll_share_wechatmoments:
                dismiss();
                ShareTextUtils.getInstance().shareUtil(context, news, Define.TYPE_SHARE_WECHATMOMENTS);
                break;
            default:
                break;
        }
    }

}
