/*
 * Shows an ad image from an AdInfo in a dialog that uses the CommonDialog style by default. All
 * views are set up in the constructor, so the dialog is ready before show(). Tapping the image
 * opens the ad's URL in WebViewActivity, reports the click through RequestCenter.countAD and
 * closes the dialog. The close button only dismisses it.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.WebViewActivity;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.http.RequestCenter;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

/**
 * 居中广告弹窗 dialog_ad
 */

public class AdCenterDialog extends Dialog {

    private Activity activity;
    private AdInfo adInfo;

    public AdCenterDialog(Activity context,AdInfo adInfo) {
        this(context, R.style.CommonDialog,adInfo);
    }

    public AdCenterDialog(Activity context, int themeResId,AdInfo adInfo) {
        super(context, themeResId);
        this.activity = context;
        this.adInfo = adInfo;
        // Runs during construction, so adInfo must already be non-null here; a null adInfo fails
        // on the image load below.
        initDialogStyle();
    }

    private ViewGroup contentView;
    private ImageView ad_img;
    private ImageView ad_close;

    private void initDialogStyle() {
        this.setContentView(createDialogView(R.layout.dialog_ad));//此处设置自定义Dialog的布局layout
        // contentView is assigned inside createDialogView, so these lookups only work after the
        // setContentView call above.
        ad_img = contentView.findViewById(R.id.ad_img);
        ad_close = contentView.findViewById(R.id.ad_close);

        ImageLoadUtil.displayImage(activity,adInfo.getLocalPath(),ad_img);

        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty or null URL the tap does nothing: the dialog stays open and no
                // click is counted.
                if(!TextUtils.isEmpty(adInfo.getUrl())){
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", adInfo.getUrl());
                    activity.startActivity(intent);
                    // The click is counted only after the web page has been launched, and only on
                    // this path.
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
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // applied; the dialog window decides the size.
        contentView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(layoutResId, null);
        return contentView;
    }

}
