/*
 * Dialog docked at the bottom of the screen that shows a detail text and, when its open view is
 * clicked, starts WebViewActivity with the held url and title as extras. The layout is inflated
 * and the listeners are bound in the constructor, so setUrl and setTitle can be called before
 * show. On show, the content view is widened to the display width and the window is docked at the
 * bottom.
 */
package com.zennolor.mobile.oushinews.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.WebViewActivity;

public class PopDialog extends Dialog {
    private Context context;
    private ViewGroup contentView;
    private LinearLayout open;
    private TextView close;
    private TextView detail;

    /**
     * setUrl and setTitle both write to the same detail view, so whichever is called last decides
     * the text shown.
     */
    public void setUrl(String url) {
        this.url = url;
        this.detail.setText(url);
    }

    private String url;

    private String title;

    public void setTitle(String title) {
        this.title = title;
        this.detail.setText(title);
    }

    public PopDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public PopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialogStyle();
    }

    private void initDialogStyle() {
        setContentView(createDialogView(R.layout.dialog_newspaper));
        this.open= contentView.findViewById(R.id.open);
        this.close=contentView.findViewById(R.id.close);
        this.detail=contentView.findViewById(R.id.detail);
        this.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or unset url the click does nothing and the dialog stays open;
                // title may still be null and is sent as is.
                if(!TextUtils.isEmpty(url)){
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                    PopDialog.this.dismiss();
                }

            }
        });
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopDialog.this.dismiss();
            }
        });
    }

    private ViewGroup createDialogView(int resId) {
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(resId, null);
        return contentView;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(); the width comes from the default display's metrics, in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        DisplayMetrics dm= new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        layoutParams.width=dm.widthPixels;
        contentView.setLayoutParams(layoutParams);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
    }


}
