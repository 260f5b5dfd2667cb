/*
 * Shows the pages of an e-paper issue in a RecyclerView, one full-size LargeImageView per page,
 * loaded by Glide. Each bind installs a click listener. Once the image has loaded and the view has
 * been laid out, that listener writes the page's fitted bounds, in image pixels, into the bound
 * NewspaperDetail. It then forwards the click to the listener given through setOnClickListener.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zennolor.mobile.oushinews.entity.NewspaperDetail;

import java.util.List;

import spa.lyh.cn.lib_largeimageview.LargeImageView;

/**
 * 电子报的版面, 每页一张原尺寸的版面大图; 点按时先算出版面在视图里可见的范围 (图片像素),
 * 再把 LargeImageView 交给点击监听
 */
public class PhotoPaperAdapter extends RecyclerView.Adapter<PhotoPaperAdapter.PageHolder> {
    private final Context context;
    private final List<NewspaperDetail> data;
    private View.OnClickListener onClickListener;

    public PhotoPaperAdapter(Context context, List<NewspaperDetail> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LargeImageView imageView = new LargeImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Always a LargeImageView, because onCreateViewHolder builds no other kind of view.
        LargeImageView imageView = (LargeImageView) holder.itemView;
        NewspaperDetail page = data.get(position);
        // SIZE_ORIGINAL keeps Glide from downscaling, so the image width and height read on click
        // are the full image pixels.
        Glide.with(context).asBitmap().load(page.getPagePath()).override(Target.SIZE_ORIGINAL).into(imageView);
        imageView.setOnClickListener(v -> {
            // Before loading or layout, the page's bounds keep their previous values, but the
            // outer listener is still called.
            if (imageView.hasLoad() && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                // zoom is the larger image-to-view ratio. Example: a 2000 x 3000 image in a 1000 x
                // 1200 view gives ratios 2.0 and 2.5, so zoom is 2.5 and the bounds become 0,0 to
                // 2500,3000.
                float zoom = Math.max((float) imageView.getImageWidth() / imageView.getWidth(),
                        (float) imageView.getImageHeight() / imageView.getHeight());
                page.setLeft(0);
                page.setTop(0);
                page.setRight((int) (imageView.getWidth() * zoom));
                page.setBottom((int) (imageView.getHeight() * zoom));
            }
            // Receives the clicked LargeImageView; with no listener set, the click only updates
            // the bounds.
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
