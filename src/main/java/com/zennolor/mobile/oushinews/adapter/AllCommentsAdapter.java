/*
 * Binds a list of comment entries to rows that show the author, the formatted time and the
 * content, and lets a logged-in user report a comment through one shared DispatchesDialog. Each
 * row's report click checks isLogin. A logged-in user gets the dialog, whose confirm callback
 * removes that entry from the list and refreshes the rows. Anyone else gets a prompt that can open
 * AccountActivity. The constructor keeps the caller's list object itself, so removals made here
 * also show in the caller's list.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.AccountActivity;
import com.zennolor.mobile.oushinews.entity.Commen;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.myview.DispatchesDialog;
import com.zennolor.mobile.oushinews.util.Tools;

import java.util.List;

public class AllCommentsAdapter extends BaseAdapter {

	/**
	 * Public and shared with the caller; getCount, getItem and the report callback all read it
	 * directly, so it must be non-null.
	 */
	public List<Commen.ListBean> commentListData;
	private LayoutInflater inflater;
	OushinetNewsApp oushinetNewsApp;

	private int fontSizeMode;
	private Context context;

	/**
	 * One dialog serves every row; each report click registers a new confirm listener on it,
	 * replacing the one from any earlier click.
	 */
	private DispatchesDialog dispatchesDialog;//评论举报

	public AllCommentsAdapter(Context context,
			List<Commen.ListBean> commentListData) {
		dispatchesDialog = new DispatchesDialog(context);
		this.context = context;
		this.commentListData = commentListData;
		inflater = LayoutInflater.from(context);
		oushinetNewsApp = OushinetNewsApp.getInstance();
	}

	@Override
	public int getCount() {
		return commentListData.size();
	}

	@Override
	public Object getItem(int position) {
		return commentListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the list index, so ids shift once a report removes an entry.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// A freshly inflated row stores its looked-up views in a ViewHolder tag, and a recycled
		// row reads them back, so findViewById runs only once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_all_comments, null);
			holder.commentUser = convertView
					.findViewById(R.id.comment_user);
			holder.commentTime = convertView
					.findViewById(R.id.comment_time);
			holder.commentContent = convertView
					.findViewById(R.id.comment_content);
			holder.comment_report = convertView.findViewById(R.id.comment_report);
			holder.rl_comment = convertView.findViewById(R.id.rl_comment);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		fontSizeMode = OushinetNewsApp.getInstance().getFontSizeMode();

		holder.commentUser.setText(commentListData.get(position).getParentBean().getCommUsername());
		holder.commentTime.setText(Tools.formatDate(commentListData.get(position).getParentBean().getCommTime()));
		// The blank string resource is placed before every comment's content.
		holder.commentContent.setText(context.getResources().getString(R.string.blank)+commentListData.get(position).getParentBean().getCommContent());

		// A new listener is attached on every bind, so a recycled row's button acts on the entry
		// at the position it was most recently bound to.
		holder.comment_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin()){
					dispatchesDialog.show(commentListData.get(position).getParentBean().getCommUserid(),
							commentListData.get(position).getParentBean().getId()
							, holder.rl_comment);
					dispatchesDialog.setOnConfirmClickListener(new DispatchesDialog.DialogClickListener() {
						@Override
						public void onDialogClick() {
							// Uses the position captured at bind time; confirming a report from
							// row 3 removes index 3, and notifyDataSetChanged rebinds the rows so
							// later entries move up one place.
							commentListData.remove(position);
							notifyDataSetChanged();
						}
					});
				}else {
					showAccountOperate();
				}
			}
		});
		return convertView;
	}

	/**
	 * Shown when a logged-out user taps report; the positive button starts AccountActivity from
	 * the adapter's context, and the negative button only dismisses the dialog.
	 */
	private void showAccountOperate(){
		new AlertDialog.Builder(context)
				.setTitle(R.string.str_prompt)
				.setMessage(R.string.str_commentafterlogin)
				.setPositiveButton(R.string.str_login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(context,AccountActivity.class);
								context.startActivity(intent);
							}
						}
				).setNegativeButton(R.string.str_cancel,null)
				.show();
	}

	/**
	 * 判断用户是否已经登录
	 */
	public  boolean isLogin() {
		// The user name is read again on every call, so a login made after this adapter was built
		// is picked up on the next click.
		String userName = OushinetNewsApp.getInstance().getCurrentUser().getUserName();
		boolean isLogin = true;
		// A null or empty name, or the literal "904", counts as logged out; any other name counts
		// as logged in.
		if (TextUtils.isEmpty(userName) || userName.equals("904")) {
			isLogin = false;
		}
		return isLogin;
	}

	class ViewHolder {
		TextView commentUser, commentTime, commentContent, comment_report;

		RelativeLayout rl_comment;
	}

}
