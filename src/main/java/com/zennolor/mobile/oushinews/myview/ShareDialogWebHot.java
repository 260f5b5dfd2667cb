/*
 * Builds and holds a bottom-sheet dialog that offers four share targets and shares a web link
 * through ShareManager. The constructor styles the window, binds the close icon and attaches a
 * horizontal adapter whose positions 0 to 3 map to Wechat, WechatMoment, Weibo and WechatFavorite.
 * Every target sends the launcher drawable as its image. Three of them send a webpage card with a
 * title, an app-name subtitle and share_link; Weibo gets the title and link joined as plain text.
 * Listeners are read at tap or dismiss time, so they can be set after construction and before
 * show().
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.ShareThirdAdapter;
import com.zennolor.mobile.oushinews.entity.ShareData;
import com.zennolor.mobile.oushinews.interfacez.MyPlatformListener;
import com.zennolor.mobile.oushinews.interfacez.OnItemClickListener;
import com.zennolor.mobile.oushinews.util.ShareManager;
import com.zennolor.mobile.oushinews.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialogWebHot {

    private Dialog dialog;
    /**
     * Decoded once from the launcher drawable and attached to every share.
     */
    private Bitmap picBit;

    private Context contextNew;

    /**
     * Null until setShareResultListener is called; while null, a tap shares nothing but still
     * closes the dialog.
     */
    private MyPlatformListener listener;
    private DialogInterface.OnDismissListener dismissListener;
    private Handler handler;

    /**
     * First entry of share_image_list when one exists; the share cases below attach picBit
     * instead.
     */
    private String share_image;

    public ShareDialogWebHot(Context context, String share_title, String shareDesc, String share_link, List<String> share_image_list) {

        this.contextNew = context;

        dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.pop_share, null);

        picBit = BitmapFactory.decodeResource(contextNew.getResources(), R.drawable.ic_launcher);

        if (share_image_list != null && share_image_list.size() > 0) {
            share_image = share_image_list.get(0);
        }

        handler = new Handler(Looper.getMainLooper());

        // Must come before setContentView, or the window feature request is rejected.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Reading the field at dismiss time lets setOnDismissListener be called after
        // construction.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });


        ImageView img_x = dialog.findViewById(R.id.img_x);
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The index order here must match the switch cases in onItemClick.
        List<Integer> imgList = new ArrayList<>();
        Collections.addAll(imgList, R.drawable.icon_lg_weixin,
                R.drawable.icon_lg_pengyouquan, R.drawable.icon_lg_weibo,
                R.drawable.ssdk_oks_classic_wechatfavorite);

        List<String> nameList = new ArrayList<>();
        Collections.addAll(nameList, "微信", "朋友圈", "微博", "微信收藏");

        RecyclerView rc_share = dialog.findViewById(R.id.rc_share);
        LinearLayoutManager manager = new LinearLayoutManager(contextNew);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_share.setLayoutManager(manager);

        ShareThirdAdapter adapter = new ShareThirdAdapter(contextNew, imgList, nameList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Platform.ShareParams sp;
                ShareData shareData = null;

                switch (pos) {
                    case 0:
                        //微信
                        sp = new Platform.ShareParams();

                        // Webpage card made of a title, subtitle text built from app_name, the
                        // image and the link.
                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页类型分享

                        sp.setTitle(share_title);//标题

                        // e.g. an app_name of News gives the subtitle 来自:News.
                        sp.setText("来自:" + contextNew.getString(R.string.app_name));//副标题


                        Bitmap test = picBit;
                        test.toString();
                        sp.setImageData(picBit);//图片
                        sp.setUrl(share_link);//链接


                        shareData = new ShareData(ShareManager.PlatformType.Wechat, sp);
                        if (listener != null)
                            ShareManager.getInstance().shareData(shareData, handler, listener);
                        dialog.dismiss();
                        break;
                    case 1:
                        //朋友圈
                        sp = new Platform.ShareParams();

                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页类型分享

                        sp.setTitle(share_title);//标题

                        sp.setText("来自:" + contextNew.getString(R.string.app_name));//副标题

                        sp.setImageData(picBit);//图片
                        sp.setUrl(share_link);//链接


                        shareData = new ShareData(ShareManager.PlatformType.WechatMoment, sp);
                        if (listener != null)
                            ShareManager.getInstance().shareData(shareData, handler, listener);
                        dialog.dismiss();
                        break;
                    case 2:
                        //微博
                        sp = new Platform.ShareParams();
                        // No share type is set for Weibo. The title and link are joined with a
                        // newline and a space, e.g. title Hi and link u give Hi, newline, space,
                        // u.
                        sp.setText(share_title + "\n " + share_link);

                        sp.setImageData(picBit);

                        shareData = new ShareData(ShareManager.PlatformType.Weibo, sp);
                        if (listener != null)
                            ShareManager.getInstance().shareData(shareData, handler, listener);
                        dialog.dismiss();
                        break;
                    case 3:
                        //微信收藏
                        sp = new Platform.ShareParams();

                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页类型分享

                        sp.setTitle(share_title);//标题

                        sp.setText("来自:" + contextNew.getString(R.string.app_name));//副标题
                        sp.setImageData(picBit);//图片
                        sp.setUrl(share_link);//链接

                        shareData = new ShareData(ShareManager.PlatformType.WechatFavorite, sp);
                        if (listener != null)
                            ShareManager.getInstance().shareData(shareData, handler, listener);
                        dialog.dismiss();
                        break;
                }
                // Shown after every tap, even when no listener was set and nothing was shared.
                ToastUtil.ToastMessage(contextNew, contextNew.getString(R.string.sharingh));
            }
        });

        rc_share.setAdapter(adapter);
    }

    public void setShareResultListener(MyPlatformListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        dialog.show();
    }
}
