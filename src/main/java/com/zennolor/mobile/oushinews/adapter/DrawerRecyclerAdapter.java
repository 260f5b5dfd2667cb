/*
 * Renders the drawer's channel list, giving each row the channel name, a right arrow and a left
 * icon. One row is drawn with the select colour and orange images. That row is the one whose
 * holder position minus one equals the index stored by setSelectedIndex. Both images are loaded
 * with ImageLoadUtil.displayImage from drawable resources. The left icon is chosen by matching the
 * channel's display name against fixed strings.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.ChannelNew;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.holder.NBViewHolder;

import java.util.List;

import spa.lyh.cn.lib_image.app.ImageLoadUtil;

public class DrawerRecyclerAdapter extends BaseQuickAdapter<ChannelNew, NBViewHolder> {

	/**
	 * Starts at -1, which matches the row at holder position 0, because the comparison subtracts
	 * one from the position.
	 */
	private int index = -1;
	private OushinetNewsApp oushinetNewsApp;
	private Context context;

	/**
	 * The layout id goes straight to BaseQuickAdapter; context is kept for colour lookups and
	 * image loading.
	 */
	public DrawerRecyclerAdapter(Context context, int layoutResId, List<ChannelNew> list) {
		super(layoutResId,list);
		this.context = context;
	}

	@Override
	protected void convert(final NBViewHolder holder, final ChannelNew cn) {
		// The name is both the label and the switch key below, so it must be non-null: a switch on
		// a null String throws NullPointerException.
		String name = cn.channelName;

		holder.setText(R.id.tv_drawer, name);


		ImageView ivLeft = holder.getView(R.id.arrow_drawer);
		ImageView ivRight = holder.getView(R.id.iv_arrow);

		// For example, after setSelectedIndex(2) only the row at holder position 3 matches. Both
		// branches set the text colour and the right arrow, so a recycled row never keeps an old
		// highlight.
		if(index == holder.getItemPosition() -1){
			holder.setTextColor(R.id.tv_drawer,context.getResources().getColor(R.color.scroll_text_select));
			ImageLoadUtil.displayImage(context,R.drawable.arrow_orange,ivRight);
		}else{
			holder.setTextColor(R.id.tv_drawer,context.getResources().getColor(R.color.scroll_text));
			ImageLoadUtil.displayImage(context,R.drawable.arrow,ivRight);
		}

		// The left icon is chosen by the displayed channel name; a name not listed here shows
		// none, so a recycled row does not keep the previous row's icon.
		switch (name){
			// Each case repeats the selected test above, showing the orange drawable on the
			// highlighted row and the plain drawable on every other row.
			case "中国"://中国
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_zhongguo_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_zhongguo,ivLeft);
				}
				break;
			case "侨界"://侨界
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_qiaoyiqiao_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_qiaoyiqiao,ivLeft);
				}
				break;
			case "国际"://国际
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_guoji_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_guoji,ivLeft);
				}
				break;
			case "欧洲":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_quanoule_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_quanoule,ivLeft);
				}
				break;
			case "欧中":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_ouzhongtong_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_ouzhongtong,ivLeft);
				}
				break;
			case "视频"://视频
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.shipin_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.shipin_blue_l,ivLeft);
				}
				break;

			// "法国" falls through to the education icon pair.
			case "法国":
			case "华文教育"://教育
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.edu_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.edu,ivLeft);
				}
				break;
			case "文化活动":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.activities_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.activities,ivLeft);
				}
				break;
			// Three names fall through to the same add-icon pair.
			case "全欧留学":
			case "深度":
			case "法文网":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_add_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_add,ivLeft);
				}
				break;

			// Blank lines between cases do not end the fall-through chain; each case still ends
			// with its own break.
			case "欧时文旅":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.wenlv_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.wenlv,ivLeft);
				}
				break;

			case "言论":
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_yanlun_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_yanlun,ivLeft);
				}
				break;

			case "电子报"://电子报
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.newspaper_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.newspaper,ivLeft);
				}
				break;

			case "收藏"://收藏
				if(index == holder.getItemPosition() -1){
					ImageLoadUtil.displayImage(context,R.drawable.icon_collect_orange,ivLeft);
				}else{
					ImageLoadUtil.displayImage(context,R.drawable.icon_collect,ivLeft);
				}
				break;
			default:
				ivLeft.setImageDrawable(null);
				break;
		}



	}


	/**
	 * Only stores the index and does not notify the adapter, so rows already on screen keep their
	 * colours until they are rebound.
	 */
	public void setSelectedIndex(int index) {
		this.index = index;
	}
}
