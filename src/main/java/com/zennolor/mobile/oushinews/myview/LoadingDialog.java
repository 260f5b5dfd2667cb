/*
 * Dialog that inflates the loading layout in its constructor, shows its progress bar on show and
 * hides the bar on dismiss.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zennolor.mobile.oushinews.R;

public class LoadingDialog extends Dialog{
    private ImageView loading;
    private ViewGroup contentView;
    private Context context;
    private ProgressBar progressBar;
    public LoadingDialog(Context context) {
        this(context, R.style.MyCommonDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialogStyle();
    }

    private void initDialogStyle() {
        setContentView(createDialogView(R.layout.loaddialog));
    }




    private ViewGroup createDialogView(int resId) {

        // The layout is inflated without a parent and handed to setContentView; pb_loading must
        // exist in this layout, because show and dismiss use the bar without a null check.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(resId, null);
        progressBar=contentView.findViewById(R.id.pb_loading);
        return contentView;
    }

    @Override
    public void show() {
        super.show();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        progressBar.setVisibility(View.GONE);
    }
}
