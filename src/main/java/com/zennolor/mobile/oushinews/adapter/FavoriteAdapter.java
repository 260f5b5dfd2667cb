/*
 * Shows news items in a ListView, one row per list entry, each with title, release time and an
 * image on the right. The public isDelete flag picks that image when a row is built: a delete icon
 * in delete mode, otherwise a thumbnail. The thumbnail starts as a scaled copy of the default
 * bitmap decoded in the constructor, and Glide replaces it with the item's first list image when
 * there is one.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.BaseActivity;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.util.Tools;

import java.util.List;

import spa.lyh.cn.lib_image.GlideApp;

public class FavoriteAdapter extends BaseAdapter {

	BaseActivity activity;
	List<News> contentList;
/**
 * Read on every getView call, so rows already on screen keep their old image until the list
 * rebuilds them, for example after notifyDataSetChanged().
 */
public	boolean isDelete = false;
	LayoutInflater inflater = null;

	Bitmap defaultPic;
	Bitmap videoIcon;
	private RequestOptions options;

	public FavoriteAdapter(BaseActivity activity, List<News> contentList) {
		this.activity = activity;
		this.contentList = contentList;
		inflater = LayoutInflater.from(activity);

		defaultPic = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.defaultpic);
		videoIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.video);
		// Glide shows the same default drawable while loading and when a load fails.
		options = new RequestOptions()
				.placeholder(R.drawable.defaultpic)
				.error(R.drawable.defaultpic);
	}

	static class ViewHolder {
		RelativeLayout item_layout;
		TextView itemTitle;
		TextView itemDate;
		TextView itemDes;
		TextView itemLine;
		ImageView right_image;
		LinearLayout item_image_layout;
		ImageView item_videoicon;

		ImageView item_image_0;
		ImageView item_image_1;
		ImageView item_image_2;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return (contentList == null ? 0 : contentList.size());
	}

	@Override
	public News getItem(int position) {
		// Returns null for a null or empty list; any other out-of-range position reaches List.get
		// and throws.
		if (contentList != null && contentList.size() != 0) {
			return contentList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when entries before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		// Each call inflates a new row and ignores convertView, so every field below is set on a
		// blank view.
		View view = inflater.inflate(R.layout.item_newslist, null);
		ViewHolder holder = new ViewHolder();
		holder.item_layout = view
				.findViewById(R.id.item_layout);
		holder.itemTitle = view.findViewById(R.id.itemTitle);
		holder.itemDate = view.findViewById(R.id.itemDate);
		holder.itemDes = view.findViewById(R.id.itemDes);
		holder.itemLine = view.findViewById(R.id.itemLine);

		holder.right_image = view.findViewById(R.id.right_image);

		holder.item_image_layout = view
				.findViewById(R.id.item_image_layout);
		holder.item_image_0 = view.findViewById(R.id.item_image_0);
		holder.item_image_1 = view.findViewById(R.id.item_image_1);
		holder.item_image_2 = view.findViewById(R.id.item_image_2);
		holder.item_videoicon = view
				.findViewById(R.id.itemVideoIcon);

		view.setTag(holder);
		News news = this.getItem(index);
		holder.itemTitle.setText(news.getContentTitle());
		String time = Tools.getDateStringFromLongWithoutSecond(news
				.getContentReleaseTime());
		holder.itemDate.setText(time);
		// The three-image strip of the shared layout is always hidden in this list.
		holder.item_image_layout.setVisibility(View.GONE);
		
		if (isDelete) {
			holder.right_image.setVisibility(View.VISIBLE);
			holder.right_image.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.image_delete));
		} else {
			holder.right_image.setVisibility(View.VISIBLE);
			// The thumbnail box is 90 x 68 dp in pixels; the same size feeds the scaled
			// placeholder and Glide's override, so both fill the box alike.
			int width = Tools.dp2px(activity, 90f, 90);
			int height = Tools.dp2px(activity, 68f, 68);
			Bitmap bm = Bitmap.createScaledBitmap(defaultPic, width, height,
					true);

			holder.right_image.setImageBitmap(bm);
			// Without list images the scaled default bitmap stays as the thumbnail.
			if (news.getContentListImg() != null && news.getContentListImg().size() > 0) {
				GlideApp.with(activity).load(news.getContentListImg().get(0)).apply(options).override(width,height).into(holder.right_image);
			}

			holder.itemDes.setVisibility(View.GONE);
			holder.itemLine.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
