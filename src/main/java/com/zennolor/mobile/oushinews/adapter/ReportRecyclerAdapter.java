/*
 * Shows each RequestEntity as one line of text holding its report name. The caller picks the
 * layout, which must contain a view with id select_name for convert to fill.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.RequestEntity;

import java.util.List;

public class ReportRecyclerAdapter extends BaseQuickAdapter<RequestEntity,BaseViewHolder> {

    private Context context;

    public ReportRecyclerAdapter(Context context,int layoutResId, List<RequestEntity> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestEntity item) {

        helper.setText(R.id.select_name,item.getCommReportName());
    }


}
