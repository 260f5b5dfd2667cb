/*
 * Makes the host activity's status bar transparent, lets content draw behind it, and sizes a
 * placeholder view (id status_bar) to the status bar's height so the real content starts below it.
 * setStatusBar first calls setTranslucent, which changes the window flags and then adds layout
 * flags through setSystemUiVisibility, and only then resizes the placeholder. It also offers short
 * toasts for strings, ints and booleans.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennolor.mobile.oushinews.R;

import spa.lyh.cn.lib_utils.PixelUtils;

/**
 * 新的基类使用
 */
public class NewBaseFragment extends Fragment {

	// 状态栏占位条
	public View statusBar;

	/**
	 * Assumes the status_bar view's parent is a LinearLayout.
	 */
	public void setStatusBar(View view) {
		setStatusBar(LinearLayout.class, view);
	}

	/**
	 * resClass should match the status_bar view's parent class: RelativeLayout.class or
	 * LinearLayout.class. With any other class the view keeps its current layout params. The
	 * lookup runs inside the given view, so that view must contain R.id.status_bar.
	 */
	public void setStatusBar(Class resClass, View view) {
		setTranslucent();

		statusBar = view.findViewById(R.id.status_bar);
		if (resClass == RelativeLayout.class) {
			RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					// 状态栏高度
					PixelUtils.getStatusBarHeight(getActivity()));
			statusBar.setLayoutParams(statusBarParams);
		}
		if (resClass == LinearLayout.class) {
			LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					// 状态栏高度
					PixelUtils.getStatusBarHeight(getActivity()));
			statusBar.setLayoutParams(statusBarParams);
		}
	}

	/**
	 * 设置状态栏透明
	 */
	public void setTranslucent() {
		// Needs the fragment attached to an activity, because getActivity() supplies the window.
		Window window = getActivity().getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(Color.TRANSPARENT);

		// LAYOUT_FULLSCREEN lets content extend under the now-transparent status bar. The
		// placeholder sized in setStatusBar fills that strip.
		setSystemUiVisibility(window.getDecorView(),
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/**
	 * Adds the given system UI visibility flags to the view.
	 */
	public void setSystemUiVisibility(View view, int value) {
		setSystemUiVisibility(view, value, true);
	}

	/**
	 * Adds (show == true) or clears (show == false) the given system UI visibility flags.
	 */
	public void setSystemUiVisibility(View view, int value, boolean show) {
		// Example: current flags 0b0101 with value 0b0010 and show true gives 0b0111. With value
		// 0b0100 and show false it gives 0b0001. The view is only updated when the result differs
		// from the current flags.
		int flag = view.getSystemUiVisibility();
		int tag = (show ? flag | value : flag & ~value);
		if (tag != flag) {
			view.setSystemUiVisibility(tag);
		}
	}

	/**
	 * Any exception from building or showing the toast is printed and not rethrown.
	 */
	public void showToast(String str) {
		try {
			Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the number itself as text, not the string resource with that id, so 5 shows "5".
	 */
	public void showToast(int i) {
		showToast(i + "");
	}

	public void showToast(boolean b) {
		showToast(b + "");
	}
}
