/*
 * Shows a full-screen ad from an AdInfo, made at construction time. The window is pinned to the
 * top and stretched to the whole screen with a transparent background.
 * TranslucentUtils.setTranslucentBoth is applied to it, and on Android P and later it may draw
 * into the display cutout. The top_line view is sized to the status bar height so that content can
 * be kept below that area. The image is center-cropped; tapping it opens the ad URL in
 * WebViewActivity and counts the click, and the close control just dismisses the dialog.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.WebViewActivity;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.http.RequestCenter;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.PixelUtils;
import spa.lyh.cn.lib_utils.translucent.TranslucentUtils;

/**
 * 全面开屏广告
 */

public class AdFullDialog extends Dialog {

    private Activity activity;
    private AdInfo adInfo;

    public AdFullDialog(Activity context, AdInfo adInfo) {
        this(context, R.style.CommonDialog,adInfo);
    }

    public AdFullDialog(Activity context, int themeResId, AdInfo adInfo) {
        super(context, themeResId);
        this.activity = context;
        this.adInfo = adInfo;
        initDialogStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private ViewGroup contentView;
    private ImageView ad_img;
    private LinearLayout ad_close;
    private View top_line;

    private void initDialogStyle() {

        this.setContentView(createDialogView(R.layout.dialog_ad_2));//此处设置自定义Dialog的布局layout

        // getWindow() can be null, so all window setup is skipped in that case; the views below
        // are still wired.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP);
            // A ColorDrawable created with no color is fully transparent, which drops the theme's
            // window background.
            getWindow().setBackgroundDrawable(new ColorDrawable());
            //关键代码
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            TranslucentUtils.setTranslucentBoth(getWindow());

            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // From API 28 on, SHORT_EDGES lets the window lay out into a cutout on the screen's
            // short edges; older versions keep the default behaviour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            // Changes to the attributes object only take effect once they are written back with
            // setAttributes.
            getWindow().setAttributes(attributes);
        }

        ad_img = contentView.findViewById(R.id.ad_img);
        ad_close = contentView.findViewById(R.id.ad_close);
        top_line = contentView.findViewById(R.id.top_line);

        // The spacer is 1 px wide and exactly as tall as the status bar, for example 72 px, so
        // anything stacked after it starts below that bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, PixelUtils.getStatusBarHeight(activity));
        top_line.setLayoutParams(layoutParams);


        // CenterCrop scales the image to fill ad_img and trims whatever overflows, so the ad
        // covers the screen without distortion.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop());

        ImageLoadUtil.displayImage(activity,adInfo.getLocalPath(),ad_img,options);

        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL makes the tap a no-op: nothing is launched, nothing is counted and
                // the dialog stays.
                if(!TextUtils.isEmpty(adInfo.getUrl())){
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", adInfo.getUrl());
                    activity.startActivity(intent);
                    RequestCenter.countAD(activity,adInfo.getId());
                    dismiss();
                }
            }
        });
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private ViewGroup createDialogView(int layoutResId) {
        contentView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(layoutResId, null);
        return contentView;
    }

    /**
     * Sets or clears the given flag bits on the view's system UI visibility. For example, current
     * 0x4 with visibility 0x2 and enable gives 0x6, and disabling 0x4 from 0x6 gives 0x2. It
     * writes back only when the value actually changed.
     */
    public void setSystemUiVisibility(View v, int visibility, boolean enable) {

        int vis = v.getSystemUiVisibility();
        if (enable) {
            vis |= visibility;
        } else {
            vis &= ~visibility;
        }
        if (vis != v.getSystemUiVisibility()) {
            v.setSystemUiVisibility(vis);
        }
    }

}
