/*
 * Builds a share request from a News item and passes it to one ShareSDK platform (Sina Weibo,
 * WeChat, WeChat Moments or WeChat Favorite), chosen by a Define share constant. One lazily
 * created instance holds the listener that all these platforms report to. The listener's callbacks
 * post messages to a Handler, which turns them into success or failure toasts. onComplete also
 * records in type which platform finished. The share image is the news item's first list image
 * URL, or else the launcher icon bitmap kept in picBit.
 */
package com.zennolor.mobile.oushinews.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.ResHelper;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareTextUtils {
	private String strApplyId;
	private int type;
	private String mContentId;
	private static final String FILE_NAME = "/share.png";
	private String SHARE_IMAGE="";
	private Bitmap picBit;

	private static final int MSG_ACTION_CALLBACK = 1;


	private ShareTextUtils() {}

	private static volatile ShareTextUtils shareTextUtil;

	/**
	 * Double-checked locking on the volatile field: the first call creates the instance under the
	 * class lock, and every later call returns that same instance.
	 */
	public static ShareTextUtils getInstance() {
		if (shareTextUtil==null) {
			synchronized (ShareTextUtils.class) {
				if (shareTextUtil==null) {
					shareTextUtil = new  ShareTextUtils();
				}
			}
		}
		return shareTextUtil;
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the singleton, so the first
	 * getInstance call must come from a thread that has a Looper.
	 */
	private Handler handler = new Handler(new Handler.Callback() {


		@Override
		public boolean handleMessage(Message msg) {
			// The codes are carried in arg1: 1 is success, 2 is error and 3 is cancel; any other
			// value shows nothing. Returning false lets the Handler's own handleMessage run as
			// well.
			switch (msg.arg1) {
			case MSG_ACTION_CALLBACK:
				ToastUtil.toast("分享成功");
				break;
			case 2:
				ToastUtil.toast("分享失败");
				break;
			case 3:
				ToastUtil.toast("分享失败");
				break;
			}
			return false;
		}
	});

	public PlatformActionListener platformActionListener = new PlatformActionListener() {
		// Each callback sends a message of its own: a sent Message belongs to the Looper.
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_ACTION_CALLBACK;
			msg.arg1 = 1;
			msg.obj = platform;
			// A null platform sends no message, so no toast appears. Weibo sets type to 0, WeChat
			// to 1 and Moments to 2; any other platform leaves the previous value.
			if(platform!= null) {
				if(SinaWeibo.NAME.equals(platform.getName())) {
					type=0;
				}
				if(Wechat.NAME.equals(platform.getName())){
					type=1;
				}
				if(WechatMoments.NAME.equals(platform.getName())){
					type=2;
				}
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel(Platform platform, int i) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 3;
			handler.sendMessage(msg);

		}
	};
	/**
	 * id picks the platform case. An id that matches no case shares nothing but still shows the
	 * sharing toast at the end. The static-page value is placed in the text for Weibo and used as
	 * the link URL for the WeChat cases.
	 */
	public void shareUtil(Context context,News news,int id){

		String newsTitle = news.getContentTitle();
		String strDescription = news.getContentStaticPage();
		String strDescription1 = newsTitle + "\n "
				+ strDescription;
		String  listingDescription;
		// Title, newline and page are passed to Tools.leftString with 40; the result is used by
		// the Weibo and favourite cases.
		if (strDescription1!=null&&strDescription1.length()>0){
			listingDescription = Tools.leftString(strDescription1, 40);
		}else {
			listingDescription = "";
		}

		// When the news item has list images, the first URL is used and picBit keeps whatever it
		// held before. Otherwise the launcher icon is decoded into picBit and strImgUrl stays "".
		String strImgUrl = "";
		if (news.getContentListImg() != null
				&& news.getContentListImg().size() > 0) {
			strImgUrl = news.getContentListImg().get(0);
		} else {
			picBit = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		}
		switch (id) {
		case Define.TYPE_SHARE_WEIBO:
			ShareParams weiboParams = new ShareParams();
			weiboParams.setShareType(Platform.SHARE_WEBPAGE);
			weiboParams.setText(listingDescription + strDescription);
			// The title is wrapped in 【】 unless it already contains 【. For example, the title
			// "Paris" with page P gives "【Paris】 P", and an empty title gives empty text.
			if (!TextUtils.isEmpty(newsTitle)) {
				if(newsTitle.contains("【")){
					weiboParams.setText(newsTitle + strDescription);
				}else{
					weiboParams.setText("【" + newsTitle + "】 " + strDescription);
				}
			} else {
				weiboParams.setText("");
			}
			weiboParams.setUrl(null);
			if (!TextUtils.isEmpty(strImgUrl)) {
				weiboParams.setImageUrl(strImgUrl);
			} else {
				weiboParams.setImageData(picBit);
			}
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.setPlatformActionListener(platformActionListener);
			sina.SSOSetting(false);
			sina.share(weiboParams);

			break;
		case Define.TYPE_SHARE_WECHAT:
			ShareParams wechatParams = new ShareParams();
			wechatParams.setShareType(Platform.SHARE_WEBPAGE);
			wechatParams.setTitle(newsTitle);

			// WeChat and Moments get a fixed caption; the title and the page link carry the
			// content.
			wechatParams.setText("分享自@欧洲时报");
			wechatParams.setUrl(strDescription);


			if (!TextUtils.isEmpty(strImgUrl)) {
				wechatParams.setImageUrl(strImgUrl);
			} else {
				wechatParams.setImageData(picBit);
			}



			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(platformActionListener);
			wechat.share(wechatParams);


			break;
		case Define.TYPE_SHARE_WECHATMOMENTS:
			ShareParams momentsParams = new ShareParams();
			momentsParams.setShareType(Platform.SHARE_WEBPAGE);
			momentsParams.setTitle(newsTitle);

			momentsParams.setText("分享自@欧洲时报");
			momentsParams.setUrl(strDescription);


			if (!TextUtils.isEmpty(strImgUrl)) {
				momentsParams.setImageUrl(strImgUrl);
			} else {
				momentsParams.setImageData(picBit);
			}

			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
			moments.setPlatformActionListener(platformActionListener);
			moments.share(momentsParams);
			break;
		// This case shares to the WechatFavorite platform with the cut description as text. Its
		// image URL is "" when the item has no list image, because picBit is not used here.
		case Define.TYPE_SHARE_WEIBOFAVORITE:
			ShareParams favoriteParams = new ShareParams();
			favoriteParams.setShareType(Platform.SHARE_WEBPAGE);
			favoriteParams.setTitle(newsTitle);
			favoriteParams.setText(listingDescription);
			favoriteParams.setUrl(strDescription);

			favoriteParams.setImageUrl(strImgUrl);

			Platform favorite = ShareSDK.getPlatform(WechatFavorite.NAME);
			favorite.setPlatformActionListener(platformActionListener);
			favorite.share(favoriteParams);
			break;
		default:
			break;
		}

		// This toast appears as soon as the share() call returns, before any listener callback
		// arrives.
		ToastUtil.ToastMessage(context, context.getString(R.string.sharingh));
	}


	/**
	 * Writes the share drawable as a full-quality PNG to share.png in ShareSDK's image cache
	 * directory, replacing any old file, and keeps the path in SHARE_IMAGE.
	 */
	private void initImagePath(Context context) {
		try {
			SHARE_IMAGE = ResHelper.getImageCachePath(context) + FILE_NAME;

			File file = new File(SHARE_IMAGE);
			if(file.exists()) {
				file.delete();
			}

			file.createNewFile();
			Bitmap pic =  BitmapFactory.decodeResource(context.getResources(), R.drawable.share);
			FileOutputStream fos = new FileOutputStream(file);
			pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch(Throwable t) {
			t.printStackTrace();
			// A null path marks that the image could not be written; any Throwable along the way
			// ends here.
			SHARE_IMAGE = null;
		}
	}
}
