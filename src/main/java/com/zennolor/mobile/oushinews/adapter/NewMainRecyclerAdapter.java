/*
 * Binds a multi-type news list in which each item's item type chooses both its layout and its
 * branch in convert. Ad-type items get their own layout with a title and an optional big image.
 * Every other handled type shares the caller's layout and is filled like a plain news row, with
 * title, bottom line, comment count, optional image and video icon. The type string chooses the ad
 * layout, how far sources are cut and whether the channel name leads the bottom line.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.util.Tools;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

/**
 * Multi-type news list: type AD shows an ad with a big image, the listed news types share the
 * caller's layout.
 */
public class NewMainRecyclerAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> implements LoadMoreModule {
    /**
     * Compared with "首页" for the ad layout and the source cut, and with "1" as well for the
     * channel on the bottom line.
     */
    private String type;
    private Fragment fragment;
    private RequestOptions options;
    private Context context;

    public NewMainRecyclerAdapter(Fragment fragment, String type, int layoutResId, @Nullable List<News> data) {
        super(data);
        this.fragment = fragment;
        // Must not be null: it is compared with equals here and again in convert.
        this.type = type;
        options = new RequestOptions()
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic);
        // Type AD uses a separate layout on "首页"; both must contain img_big and tv_new_title.
        if (type.equals("首页")) {
            addItemType(News.AD, R.layout.item_rc_news_0_r);
        } else {
            addItemType(News.AD, R.layout.item_rc_news_0);
        }
        // Every type mapped to layoutResId needs all the ids convert looks up, such as list_title,
        // tv_bottom, comment_count, list_img, icon_video and rl_list_img.
        addItemType(News.SMALLIMG, layoutResId);
        addItemType(News.TEXT, layoutResId);
        addItemType(News.URL, layoutResId);
        addItemType(News.AUDIO, layoutResId);
        addItemType(News.ATLASLEFT, layoutResId);
        // Every type handled in convert needs a layout here.
        addItemType(News.ATLASRIGHT, layoutResId);
        addItemType(News.VIDEO_LIST, layoutResId);
        addItemType(News.BIGIMG, layoutResId);
        addItemType(News.VIDEO, layoutResId);
        // EMPTY has a layout but no case in convert, so its rows are inflated and left as the
        // layout defines them.
        addItemType(News.EMPTY, layoutResId);
        addItemType(News.WRONG, layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // Dispatch is on the item type that picked the layout, not on the content type that
        // decides the video icon.
        switch (item.getItemType()) {
            case News.ATLASRIGHT:
            case News.VIDEO_LIST:
            case News.TEXT:
            case News.SMALLIMG:
            case News.ATLASLEFT:
            case News.URL:
            case News.BIGIMG:
            case News.VIDEO:
            case News.AUDIO:
            case News.WRONG:
                final String mSource = item.getContentSource();
                String mChanneName = item.getContentChannelName();
                String Source;
                // Inside the shared case a set adInfo still makes the row an ad: ad title, blank
                // bottom line, no comment icon or count.
                boolean ad = item.getAdInfo() != null;
                Source = mSource;
                // Off "首页" a source longer than 6 characters keeps its first 7 plus "...", so 9
                // characters become 7 + "..."; on "首页" the limit is 4 and 5 are kept. A null or
                // empty source becomes "".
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
                    helper.setText(R.id.tv_bottom, "");
                } else {
                    // On "首页" and type "1" the full channel name leads the line when present, then
                    // date and source, each separated by two spaces; without a channel the line
                    // starts at the date.
                    if (type.equals("首页") || type.equals("1")) {
                        String newChannelName = item.getContentChannelName();
                        if (!TextUtils.isEmpty(newChannelName)) {
                            helper.setText(R.id.tv_bottom, newChannelName + "  " + Tools.dateFormat(item.getContentReleaseTime()) + "  " + Source);
                        } else {
                            helper.setText(R.id.tv_bottom, Tools.dateFormat(item.getContentReleaseTime()) + "  " + Source);
                        }
                    } else {
                        // Other list types show the source first, then the date.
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

                // A content image takes precedence; an ad image fills the same slot only when the
                // list has no images.
                if (item.getContentListImg() != null && item.getContentListImg().size() > 0) {

                    imgLayout.setVisibility(View.VISIBLE);
                    // Content type VIDEO is a video item and gets the play icon; others hide it
                    // because rows are recycled.
                    if (News.VIDEO == item.getContentTypeId()) {
                        img.setVisibility(View.VISIBLE);
                    } else {
                        if (img.getVisibility() == View.VISIBLE) {
                            img.setVisibility(View.GONE);
                        }
                    }
                    view.setVisibility(View.VISIBLE);
                    // On "首页" the image always loads through the fragment.
                    if ("首页".equals(type)) {

                        ImageLoadUtil.displayImage(fragment.getContext(), item.getContentListImg().get(0), ivImg, options);
                    } else {
                        if (fragment != null) {
                            ImageLoadUtil.displayImage(fragment.getContext(), item.getContentListImg().get(0), ivImg, options);
                        } else {
                            ImageLoadUtil.displayImage(context, item.getContentListImg().get(0), ivImg, options);
                        }
                    }
                } else {
                    if (ad) {
                        img.setVisibility(View.GONE);
                        imgLayout.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (fragment != null) {
                            ImageLoadUtil.displayImage(fragment.getContext(), item.getAdInfo().getImg(), ivImg, options);
                        } else {
                            ImageLoadUtil.displayImage(context, item.getAdInfo().getImg(), ivImg, options);
                        }

                    } else {
                        // Rows with no image at all hide the image box and the view with id view.
                        imgLayout.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                }

                break;
            // Ad-type rows read adInfo without a check and load the big image through the
            // fragment, so both must be present.
            case News.AD:
                ImageView img_big = helper.getView(R.id.img_big);
                // Type AD requires adInfo and its type; only ad type "2" shows the big image.
                if (item.getAdInfo().getType().equals("2")) {
                    img_big.setVisibility(View.VISIBLE);
                    ImageLoadUtil.displayImage(fragment.getContext(), item.getAdInfo().getImg(), img_big);
                } else {
                    img_big.setVisibility(View.GONE);
                }
                // The ad title is set whether or not the big image shows.
                helper.setText(R.id.tv_new_title, item.getAdInfo().getTitle());
                break;
        }

    }
}
