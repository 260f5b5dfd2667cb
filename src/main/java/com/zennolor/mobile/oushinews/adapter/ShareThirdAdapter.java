/*
 * Shows share targets, each an icon resource id and a title at the same index, and passes taps on
 * an icon to the supplied OnItemClickListener with the row view and position. The row count
 * follows imgIds alone, so titles must hold at least as many entries.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.interfacez.OnItemClickListener;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class ShareThirdAdapter extends RecyclerView.Adapter<ShareThirdAdapter.ThirdShareViewHolder> {

    private Context mContext;

    private List<Integer> imgIds;

    private List<String> titles;

    private OnItemClickListener mListener;

    public ShareThirdAdapter(Context context, List<Integer> imgIds, List<String> titles, OnItemClickListener listener){
        this.mContext=context;
        this.imgIds=imgIds;
        this.titles=titles;
        this.mListener=listener;
    }

    /**
     * Only the icons are replaced and titles stay as given, so the new list must not be longer
     * than titles; the whole list is redrawn.
     */
    public void setData(List<Integer> imgIds) {
        this.imgIds = imgIds;
        notifyDataSetChanged();
    }

    @Override
    public ThirdShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the item root's XML layout width and height are not applied, and
        // the layout manager supplies default params.
        View view =LayoutInflater.from(mContext).inflate(R.layout.item_third_share,null,false);
        return new ThirdShareViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ThirdShareViewHolder holder, final int position) {

        ImageLoadUtil.displayImage(mContext,imgIds.get(position),holder.img_share);
        holder.tv_share.setText(titles.get(position));

        // Only the icon responds to taps. Each bind sets a fresh listener on a recycled holder,
        // replacing the old one, and it captures the position at bind time.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(holder.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null icon list gives zero rows instead of throwing.
        return imgIds == null?0:imgIds.size();
    }

    class ThirdShareViewHolder extends RecyclerView.ViewHolder{
        ImageView img_share;
        TextView tv_share;

        public ThirdShareViewHolder(View itemView) {
            super(itemView);
            img_share=itemView.findViewById(R.id.img_third_share);
            tv_share=itemView.findViewById(R.id.tv_third_share);

        }
    }

}
