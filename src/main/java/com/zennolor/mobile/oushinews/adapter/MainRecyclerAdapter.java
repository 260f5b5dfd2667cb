/*
 * Binds news and ad items into one row layout supplied by the caller, with load-more support from
 * the quick adapter base. convert fills the title, a bottom line of source, date and sometimes
 * channel, a comment count, an optional image with video icon, and text sizes from the app's
 * font-size mode. The type string decides how much of the source is kept and what the bottom line
 * holds. Images load through the fragment's context when one was given and through the plain
 * context otherwise; each constructor sets only one of the two.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.Tools;

import java.util.List;
import java.util.Objects;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class MainRecyclerAdapter extends BaseQuickAdapter<News, BaseViewHolder> implements LoadMoreModule {
    /**
     * Compared with "首页" and "1" in convert, and must not be null because convert calls equals on
     * it.
     */
    private String type;
    private Fragment fragment;
    private RequestOptions options;
    private Context context;
    private int fontSizeMode;
    private OushinetNewsApp oushinetNewsApp;

    /**
     * Fragment form; type "首页" needs this one, because that branch always loads images through the
     * fragment.
     */
    public MainRecyclerAdapter(Fragment fragment,  String type,int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.type = type;
        options = new RequestOptions()
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic);

        oushinetNewsApp = OushinetNewsApp.getInstance();
    }
    /**
     * Context form; fragment stays null, so images load through this context except on type "首页".
     */
    public MainRecyclerAdapter(Context context,  String type,int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        options = new RequestOptions()
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic);

        oushinetNewsApp = OushinetNewsApp.getInstance();
    }
    @Override
    protected void convert(BaseViewHolder helper, News item) {
        final String mSource = item.getContentSource();
        String mChanneName = item.getContentChannelName();
        // An item counts as an ad whenever adInfo is set, whatever its other fields hold.
        boolean ad = item.getAdInfo() != null;
        String Source = mSource;
        // The source is cut to fit: off "首页" a source over 6 characters keeps its first 7 plus
        // "...", so 10 characters become 7 + "..."; on "首页" the limit is 4 and 5 are kept. A null
        // or empty source becomes "".
        if (!type.equals("首页")) {
            if (!TextUtils.isEmpty(Source)) {
                if (Source.length() > 6) {
                    Source = Source.substring(0, 7) + "...";
                }
            } else {
                Source = "";
            }
        } else {
            if (!TextUtils.isEmpty(Source)) {
                if (Source.length() > 4) {
                    Source = Source.substring(0, 5) + "...";
                }
            } else {
                Source = "";
            }
        }
        String channeName = mChanneName;
        if (!TextUtils.isEmpty(channeName)) {
            if (channeName.length() > 5) {
                channeName = channeName.substring(0, 6);
            }
        }

        if (ad) {
            helper.setText(R.id.list_title, item.getAdInfo().getTitle());
        } else {
            helper.setText(R.id.list_title, item.getContentTitle());
        }
        if (ad) {
            // Ads show no bottom line, and below they also lose the comment icon and count.
            helper.setText(R.id.tv_bottom, "");
        } else {
            if (type.equals("首页") || type.equals("1")) {
                // Here the untrimmed channel name is joined; a missing one prints as nothing.
                helper.setText(R.id.tv_bottom, Objects.toString(item.getContentChannelName(), "") + "  " + Tools.dateFormat(item.getContentReleaseTime()) + "  " + Source);
            } else {
                // Other list types show only source and date, without a channel.
                helper.setText(R.id.tv_bottom, Source + "  " + Tools.dateFormat(item.getContentReleaseTime()));
            }
        }

        TextView tvTitle = helper.getView(R.id.list_title);
        TextView tvBottom = helper.getView(R.id.tv_bottom);
        TextView tvCount = helper.getView(R.id.comment_count);
        View view = helper.getView(R.id.view);
        RelativeLayout imgLayout = helper.getView(R.id.rl_list_img);
        ImageView img = helper.getView(R.id.icon_video);


        ImageView imgComment = helper.getView(R.id.icon_comment);
        if (ad) {
            imgComment.setVisibility(View.GONE);
            tvCount.setText("");
        } else {
            imgComment.setVisibility(View.VISIBLE);
            tvCount.setText("" + item.getCommonNum());
        }
        ImageView ivImg = helper.getView(R.id.list_img);

        // A content image wins over an ad image; the ad's image is used only when the item has no
        // list images.
        if (item.getContentListImg() != null && item.getContentListImg().size() > 0) {

            imgLayout.setVisibility(View.VISIBLE);
            // Content type VIDEO marks a video item and shows the play icon over the image.
            if (News.VIDEO == item.getContentTypeId()) {
                img.setVisibility(View.VISIBLE);
            } else {
                if (img.getVisibility() == View.VISIBLE) {
                    img.setVisibility(View.GONE);
                }
            }
            view.setVisibility(View.VISIBLE);
            if ("首页".equals(type)) {

                ImageLoadUtil.displayImage(fragment.getContext(), item.getContentListImg().get(0), ivImg, options);
            } else {
                if (fragment != null) {
                    ImageLoadUtil.displayImage(fragment.getContext(), item.getContentListImg().get(0), ivImg, options);
                } else {
                    ImageLoadUtil.displayImage(context,item.getContentListImg().get(0), ivImg, options);
                }
            }
        }
        else {
            if (ad) {
                img.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                if (fragment != null) {
                    ImageLoadUtil.displayImage(fragment.getContext(), item.getAdInfo().getImg(), ivImg, options);
                } else {
                    ImageLoadUtil.displayImage(context,item.getAdInfo().getImg(), ivImg, options);
                }

            } else {
                // Rows with no image at all hide the image box and the view with id view.
                imgLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }

        // 根据模式设置字体
        fontSizeMode = oushinetNewsApp.getFontSizeMode();
        // The mode is read on every bind, so a change shows as rows are rebound. The title is
        // always 8 sp larger than the bottom line and count: mode 0 gives 18/10, 1 gives 16/8, 2
        // gives 20/12, 3 gives 22/14. Any other mode leaves the sizes the recycled row already
        // had.
        if (fontSizeMode == 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (fontSizeMode == 1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else if (fontSizeMode == 2) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (fontSizeMode == 3) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }
}
