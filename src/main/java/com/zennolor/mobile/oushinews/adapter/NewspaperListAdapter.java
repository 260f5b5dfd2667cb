/*
 * Shows newspaper issues in a multi-type list with load-more, where each entry's item type picks
 * an empty-state layout or the shared issue layout. Local issues show their first-page image and
 * URL issues show a bundled link icon, both under the issue title.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.NewspaperListBean;

import java.util.List;

import spa.lyh.cn.lib_image.GlideOptions;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class NewspaperListAdapter extends BaseMultiItemQuickAdapter<NewspaperListBean, BaseViewHolder> implements LoadMoreModule {

    Context context;
    RequestOptions options;

    public NewspaperListAdapter(Context context, @Nullable List<NewspaperListBean> data) {
        super(data);
        this.context = context;
        // Glide's generated options type; one placeholder drawable covers both loading and failed
        // loads.
        options = new GlideOptions()
                .placeholder(R.drawable.newspaper_placeholder)
                .error(R.drawable.newspaper_placeholder);
        // Empty-state entries use their own layout and bind nothing in convert.
        addItemType(NewspaperListBean.EMPTY, R.layout.error_empty_newspaper);
        addItemType(NewspaperListBean.LOCAL_CONTENT, R.layout.item_newspaper_list);
        addItemType(NewspaperListBean.URL_CONTENT, R.layout.item_newspaper_list);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewspaperListBean item) {
        switch (item.getItemType()) {
            // Any type without a case, EMPTY included, is left as inflated.
            default:
                break;
            case NewspaperListBean.LOCAL_CONTENT:
                helper.setText(R.id.newspaper_text, item.getIssueTitle());
                ImageView imageView1 = helper.getView(R.id.newspaper_img);
                // The first-page image loads from whatever reference the bean holds, with the
                // placeholder shown while it loads.
                ImageLoadUtil.displayImage(context,item.getFirstPageImg(),imageView1,options);
                break;
            case NewspaperListBean.URL_CONTENT:
                helper.setText(R.id.newspaper_text, item.getIssueTitle());
                ImageView imageView2 = helper.getView(R.id.newspaper_img);
                // URL issues have no cover here; the same bundled icon stands in for each of them.
                ImageLoadUtil.displayImage(context,R.drawable.ico_url_paper,imageView2,options);
                break;
        }

    }
}
