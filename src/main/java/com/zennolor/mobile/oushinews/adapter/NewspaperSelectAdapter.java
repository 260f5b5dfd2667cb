/*
 * Lists journals for selection in one fixed layout, each row showing the journal's name, its
 * latest issue title and its logo with rounded corners.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.NewspaperSelect;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_utils.PixelUtils;

public class NewspaperSelectAdapter extends BaseQuickAdapter<NewspaperSelect, BaseViewHolder> {
    Context context;
    RequestOptions options;
    public NewspaperSelectAdapter(Context context, @Nullable List<NewspaperSelect> data) {
        // Every row uses item_select_kanwu, so that layout must contain kanwu_name, kanwu_time and
        // kanwu_img.
        super(R.layout.item_select_kanwu, data);
        this.context = context;
        // The corner radius is 5 dp converted to pixels for this device; dontAnimate shows the
        // logo without Glide's transition.
        RoundedCorners roundedCorners = new RoundedCorners(PixelUtils.dip2px(context,5));
         options = RequestOptions.bitmapTransform(roundedCorners)
                 .dontAnimate();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewspaperSelect item) {
        helper.setText(R.id.kanwu_name, item.getJournalName());
        // An empty or null latest title clears the line, so a recycled row never keeps another
        // journal's issue.
        if (!TextUtils.isEmpty(item.getLatestIssueTitle())){
            helper.setText(R.id.kanwu_time, "最新一期："+item.getLatestIssueTitle());
        }else {
            helper.setText(R.id.kanwu_time, "");
        }
        ImageView imageView = helper.getView(R.id.kanwu_img);
        ImageLoadUtil.displayImage(context,item.getJournalLogo(),imageView,options);
    }
}
