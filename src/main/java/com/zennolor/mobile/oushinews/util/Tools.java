/*
 * Static helpers for a news app: parsing numbers with fallbacks, formatting timestamps as dates or
 * as relative "ago" labels, trimming and unescaping text, reading streams, checking email
 * addresses, dp/px conversion, and downloading and scaling an image. It also reads and writes two
 * AdInfo records as JSON through SPUtils under the keys "adInfo" and "adPop", and pulls query
 * parameters out of URL strings. The methods keep no state between calls; every date formatter is
 * created per call. The time constants below are the millisecond units that getShowTime divides
 * by.
 */
package com.zennolor.mobile.oushinews.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.entity.AdInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import spa.lyh.cn.lib_utils.SPUtils;

public class Tools {
	/**
	 * Millisecond units; formatDate and dateFormat declare a local long day that hides the field
	 * of the same name.
	 */
	private static final long minute = 60 * 1000;// 1分钟
	private static final long hour = 60 * minute;// 1小时
	private static final long day = 24 * hour;// 1天
	private static final long second = 1000;// 秒


	/**
	 * A null str also throws NumberFormatException in parseInt, so null and non-numeric text both
	 * return def.
	 */
	public static int getIntFromString(String str, int def) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long getLongFromString(String str, long def) {
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The formatted "yyyy-MM-dd HH:mm:ss" text is split at its one space into date and time, then
	 * rejoined with context and a closing label tag; a non-empty reporter adds an author part and
	 * a trailing <br>.
	 */
	public static String getDateStrFromLong(long time, String context,
											String reporter) {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String str = format.format(new Date(time));
		String[] temp = str.split(" ");
		if (reporter.isEmpty()) {
			return temp[0] + " " + temp[1] + " " + context + "</label>";
		} else {
			return temp[0] + " " + temp[1] + " " + context + " 作者: "
					+ reporter + "</label><br>";
		}
	}

	public static String getDateStringFromLong(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return sdf.format(new Date(time));
	}

	public static String getDateStringFromLongWithoutSecond(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(time));
	}

	/**
	 * Cuts to len characters and appends "...", e.g. ("abcdef", 3) gives "abc..."; strings no
	 * longer than len, empty strings and null are returned unchanged.
	 */
	public static String leftString(String str, int len) {
		if (str != null && str.length() > 0 && str.length() > len) {
			return str.substring(0, len) + "...";
		} else {
			return str;
		}
	}

	/**
	 * Null or whitespace-only input gives ""; otherwise the quote entities become curly quotes,
	 * &nbsp; is dropped and an indent paragraph tag becomes two tabs.
	 */
	public static String deleteHTMLTag(String source) {
		if (source != null && !source.trim().equals("")) {
			String rs = null;
			rs = source.replaceAll("&ldquo;", "“");
			rs = rs.replaceAll("&rdquo;", "”");
			rs = rs.replaceAll("&nbsp;", "");
			rs = rs.replaceAll("<p class=\"indent\">", "\t\t");
			return rs;
		} else {
			return "";
		}

	}

	/**
	 * Counts bytes by copying the whole stream into memory until read returns -1; the stream is
	 * consumed but not closed here.
	 */
	public static long getFileSize(InputStream in) throws IOException {
		int buffsize = 1024;
		byte[] temp = new byte[buffsize];
		int size = 0;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((size = in.read(temp)) != -1) {
			outputStream.write(temp, 0, size);
		}
		outputStream.close();
		return outputStream.size();
	}

	/**
	 * Same copy loop as getFileSize, returning the collected bytes instead of their count.
	 */
	public static byte[] readInputStream(InputStream in) throws IOException {
		int buffsize = 1024;
		byte[] temp = new byte[buffsize];
		int size = 0;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((size = in.read(temp)) != -1) {
			outputStream.write(temp, 0, size);
		}
		outputStream.close();
		return outputStream.toByteArray();
	}

	/**
	 * 校验邮箱地址
	 */
	public static boolean checkMail(String email) {
		String pattern = "^[a-z0-9A-Z](?:[-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return Pattern.compile(pattern).matcher(email).matches();
	}

	public static int dp2px(Context ctx, float dpValue, int px) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Rounds to nearest by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives 27.5
		// + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context ctx, float pxValue, int px) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据图片网络地址生成图片
	 */
	public static Bitmap getBitmap(String url, int width, int height, Context ctx) {
		try {
			URL imageUrl = new URL(url);
			// Performs a blocking download on the calling thread with a 6-second connect timeout;
			// any non-200 response or exception yields null.
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(6000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// 重新给定一个宽高
				// 读取图片的宽高
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// 期望得到一个width dp * height dp的图片
				int newWidth = Tools.dp2px(ctx, width, 0);
				int newHeight = Tools.dp2px(ctx, height, 0);
				// 图片缩放比例
				float scaleWidth = ((float) newWidth) / w;
				float scaleHeight = ((float) newHeight) / h;
				Matrix m = new Matrix();
				// 设置图片缩放比例
				m.postScale(scaleWidth, scaleHeight);
				// 生成一个新的按照我们期望来的图片
				Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
				conn.disconnect();
				return b;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 利用系统当前时间和传入的long类型的参数时间对比，生成几分钟前，几小时前等字符串
	public static String formatDate(long oldTime) {
		long currentTime = System.currentTimeMillis();
		// Breaks the age into whole days, leftover hours and leftover minutes, e.g. 26 hours gives
		// day 1 and "1天前", 3h20m gives "3小时前", and 30 seconds gives min 0, which is raised to show
		// "1分钟前".
		long detaCurOldDate = currentTime - oldTime;
		// 天之前
		long day = detaCurOldDate / (24 * 60 * 60 * 1000);
		// 小时之前
		long hours = (detaCurOldDate / (60 * 60 * 1000) - day * 24);
		// 分钟之前
		long min = Math.abs((detaCurOldDate / (60 * 1000)) - day * 24 * 60 - hours * 60);

		String timeStr = null;
		// Ages over seven days show the original date as yyyy-MM-dd.
		if (day > 7) {
			// 超过一周。显示原时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			timeStr = sdf.format(oldTime);
		} else if (day <= 7 && day > 0) {
			// 超过一天，几天前
			timeStr = day + "天前";
		} else if (hours > 0 && day == 0) {
			// 超过一小时，几小时前
			timeStr = hours + "小时前";
		} else {
			// 一小时内
			if (min == 0)
				min = 1;
			timeStr = min + "分钟前";
		}
		return timeStr;
	}



	public static String getShowTime(long oldTime) {
		long currentTime = System.currentTimeMillis();
		long timeStr = currentTime - oldTime;
		// Each unit is tried from its size on and while the count stays under 60 (or 24 for
		// hours), and anything from 24 hours on shows the date.
		if (timeStr>=0){
			// Example: 90 seconds gives count 90, so it falls through to the minute check and
			// returns "1分钟前".
			long count=timeStr/second;
			if (count<60){
				return count+"秒前";
			}
		}

		if (timeStr>=minute){
			long count=timeStr/minute;
			if (count<60){
				return count+"分钟前";
			}
		}

		if (timeStr>=hour){
			long count=timeStr/hour;
			if (count<24){
				return count+"小时前";
			}
		}

		// Reached for any age of 24 hours or more.
		return Tools.getCurrentTimeToString(oldTime, "yyyy-MM-dd");
	}


	public static String dateFormat(long oldTime) {
		long currentTime = System.currentTimeMillis();
		long detaCurOldDate = currentTime - oldTime;
		// 天之前
		long day = detaCurOldDate / (24 * 60 * 60 * 1000);
		// 小时之前
		long hours = (detaCurOldDate / (60 * 60 * 1000) - day * 24);
		// 分钟之前
		long min = Math.abs((detaCurOldDate / (60 * 1000)) - day * 24 * 60 - hours * 60);

		String timeStr = null;
		// Same breakdown as formatDate, but ages over 30 days collapse to a fixed "1月前" label
		// instead of a date.
		if (day > 30) {
			// 超过30天以前
			timeStr = "1月前";
		} else if (day <= 30 && day > 0) {
			// 一个月内
			timeStr = day + "天前";
		} else if (hours > 0 && day == 0) {
			// 超过一小时，几小时前
			timeStr = hours + "小时前";
		} else {
			// 一小时内
			if (min == 0)
				min = 1;
			timeStr = min + "分钟前";
		}
		return timeStr;
	}

	// 将long类型转化为字符串类型
	public static String getCurrentTimeToString(long currentTime, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		return sdf.format(currentTime);
	}

	public static AdInfo getAdInfo(Context context) {
		// The second argument is a JSON fallback whose fields parse into an empty AdInfo; getAdPop
		// uses the same text.
		String adinfo = SPUtils.getString(
				"adInfo",
				"{\"classify\":\"\",\"img\":\"\",\"end_time\":0,\"id\":\"\",\"title\":\"\",\"type\":\"\",\"itemType\":0,\"url\":\"\",\"localPath\":\"\",\"id\":\"0\"}",
				context);
		return JSONObject.parseObject(adinfo,
				new TypeReference<AdInfo>() {
				});
	}

	public static void setAdInfo(Context context, AdInfo adInfo) {
		// A null argument leaves the stored value untouched, so these setters cannot clear a saved
		// ad.
		if (adInfo != null) {
			SPUtils.putString("adInfo", JSONObject.toJSONString(adInfo),
					context);
		}
	}

	public static AdInfo getAdPop(Context context) {
		String adinfo = SPUtils.getString(
				"adPop",
				"{\"classify\":\"\",\"img\":\"\",\"end_time\":0,\"id\":\"\",\"title\":\"\",\"type\":\"\",\"itemType\":0,\"url\":\"\",\"localPath\":\"\",\"id\":\"0\"}",
				context);
		return JSONObject.parseObject(adinfo,
				new TypeReference<AdInfo>() {
				});
	}

	public static void setAdPop(Context context, AdInfo adPop) {
		if (adPop != null) {
			SPUtils.putString("adPop", JSONObject.toJSONString(adPop), context);
		}
	}

	// 隐藏键盘
	public static void closeKeybord(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
		// Uses the decor view's window token, so the keyboard is hidden for whatever view in the
		// activity holds focus.
		imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	static public void setEditTextInhibitInputSpace(EditText editText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Rejects only input that is exactly one space; returning null accepts the text as
				// typed, so pasted text containing spaces still gets through.
				if (" ".equals(source.toString())) return "";
				return null;
			}
		};
		// Replaces any filters already set on the EditText, such as a length limit.
		editText.setFilters(new InputFilter[]{filter});
	}

	public static Map<String, String> getUrlList(String url){
		// With no "?", indexOf returns -1 and the whole string is parsed as the query; "x?a=1&b=2"
		// gives {a=1, b=2}.
		String keyword = url.substring(url.indexOf("?") + 1);
		String[] s = keyword.split("&");
		Map<String, String> map = new HashMap<>();
		if (s.length > 0) {
			for (int i = 0; i < s.length; i++) {
				String[] str = s[i].split("=");
				map.put(str[0], str[1]);
			}
		} else {
			String[] str = keyword.split("=");
			map.put(str[0], str[1]);
		}

		return map;
	}

	public static String getUrl(String url) {
		String keyword = url.substring(url.indexOf("?") + 1);
		// Returns the text after the first "=", cut at the next "=" only, or "" with no "=".
		String[] s = keyword.split("=");
		if (s.length > 1) {
			return s[1];
		} else {
			return "";
		}

	}

	public static String getUrl(String url, String paramName) {
		url += "&";
		// paramName is inserted as regex text, and the value must be alphanumeric up to the next
		// "&", which the appended "&" guarantees at the end; "x?id=42" yields "42", while a value
		// with other characters yields null.
		String reg = "(\\?|&){1}#{0,1}" + paramName + "=[a-zA-Z0-9]*(&{1})";
		Pattern p = Pattern.compile(reg);
		Matcher matcher = p.matcher(url);
		if (matcher.find()) {
			return matcher.group(0).split("=")[1].replace("&", "");
		}
		return null;
	}

}
