/*
 * Binds news items to banner pages, each showing the item's first list image, its title, a release
 * time and its source. The data list goes to the banner library's base class, which calls
 * onCreateHolder to inflate the image-and-title layout and then onBindView for each page.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.util.Tools;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class ImageBannerAdapter extends BannerAdapter<News, ImageBannerAdapter.ImageTitleHolder> {
    Context context;

    public ImageBannerAdapter(Context context, List<News> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder(BannerUtils.getView(parent, R.layout.banner_image_title));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, News data, int position, int size) {
        // Every banner item must carry at least one list image; only the first is shown.
        String imgUrl = data.getContentListImg().get(0);
        ImageLoadUtil.displayImage(context,imgUrl,holder.imageView);
        holder.title.setText(data.getContentTitle());
        // The date follows the title: an item with an empty title gets a blank date instead of a
        // formatted release time.
        if (TextUtils.isEmpty(data.getContentTitle())) {
            holder.banner_date.setText("");
        } else {
            holder.banner_date.setText(Tools.getShowTime(data.getContentReleaseTime()));
        }
        holder.banner_source.setText(data.getContentSource());
    }

    RequestOptions options;

    /**
     * Holds the views of one banner page, looked up once when the holder is created.
     */
    class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView banner_source;
        public TextView banner_date;
        public TextView banner_category;

        public ImageTitleHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            title = view.findViewById(R.id.bannerTitle);
            banner_source = view.findViewById(R.id.banner_source);
            banner_date = view.findViewById(R.id.banner_date);
            banner_category = view.findViewById(R.id.banner_category);
        }

    }


}
