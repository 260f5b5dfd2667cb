/*
 * Binds each NewspaperDetail to a small newspaper-page item by loading its thumbnail path into an
 * image view and showing its page title. The Glide options are built once in the constructor and
 * reused for every row.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.NewspaperDetail;

import java.util.List;

import spa.lyh.cn.lib_image.GlideOptions;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class PhotoListAdapter extends BaseQuickAdapter<NewspaperDetail,BaseViewHolder> {

    Context context;
    RequestOptions options;
    public PhotoListAdapter(Context context,List<NewspaperDetail> data){
        super(R.layout.item_newspaper_small,data);
        this.context=context;
        // The same drawable is both placeholder and error image, so a thumbnail that is still
        // loading looks the same as one whose path is empty or fails to load.
        options = new GlideOptions().placeholder(R.drawable.newspaper_placeholder)
                .error(R.drawable.newspaper_placeholder);

    }



    @Override
    protected void convert(BaseViewHolder helper, NewspaperDetail item) {
        ImageView small_img = helper.getView(R.id.small_img);
        ImageLoadUtil.displayImage(context,item.getPageThumbnailPath(),small_img,options);
        helper.setText(R.id.small_name,item.getPageTitle());
    }




}
