/*
 * Abstract base for the app's screens, built on PermissionActivity. onCreate creates a main-thread
 * Handler, sets the layout returned by setContentLayoutId, and then calls initView followed by
 * initData, so views exist before data is loaded. Shared helpers cover status-bar setup, showing
 * and hiding the keyboard, and starting screens with slide animations and a "data" extra. The
 * class also has a login check and a getResources override that resets the configuration to
 * defaults.
 */
package com.zennolor.mobile.oushinews.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

import java.util.ArrayList;

import spa.lyh.cn.lib_utils.PixelUtils;
import spa.lyh.cn.lib_utils.translucent.statusbar.StatusBarFontColorControler;
import spa.lyh.cn.peractivity.PermissionActivity;

public abstract class NewBaseActivity extends PermissionActivity {

    public View statusBar;
    /**
     * Always this activity, kept so the navigation helpers can use one shared reference.
     */
    protected NewBaseActivity baseContext = this;
    /**
     * Null until onCreate runs; it posts to the main thread.
     */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // Order matters: the layout must be set before initView looks up views, and initView runs
        // before initData.
        setContentView(setContentLayoutId());
        initView();
        initData();
    }

    protected abstract int setContentLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Logged in means the current user's name is non-empty and differs from the fixed value "904".
     */
    public boolean isLogin() {
        String username = OushinetNewsApp.getInstance().getCurrentUser().getUserName();
        if (!TextUtils.isEmpty(username) && !username.equals("904")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a status_bar view inside a LinearLayout in the current layout, so call it after
     * setContentView, from initView or later; the spacer gets the status bar's height because
     * setTranslucent lets content draw underneath.
     */
    public void setStatusBar(boolean darkFont) {
        setTranslucent();
        statusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.getStatusBarHeight(this));
        statusBar.setLayoutParams(params);
        StatusBarFontColorControler.setStatusBarMode(getWindow(), darkFont);
    }

    /**
     * Same as the single-argument version, but also paints the spacer with barColor so the area
     * behind the transparent status bar takes that color.
     */
    public void setStatusBar(boolean darkFont, int barColor) {
        setTranslucent();
        statusBar = findViewById(R.id.status_bar);
        statusBar.setBackgroundColor(barColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.getStatusBarHeight(this));
        statusBar.setLayoutParams(params);
        StatusBarFontColorControler.setStatusBarMode(getWindow(), darkFont);
    }

    //要透明canvas并用setSystemUiVisibility()添加SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    public void setTranslucent() {
        // Unlike a read-modify-write, this replaces all system UI visibility flags with just the
        // two layout flags.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    public void showKeyboard(final EditText editText){
        // The 300 ms delay lets the view be attached and laid out before input is requested; the
        // body runs on the main thread.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动弹出键盘
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                InputMethodManager inputManager = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the window is not already set to a hidden soft-input
        // state and some view holds focus, whose window token is then used; HIDE_NOT_ALWAYS leaves
        // a keyboard that was explicitly forced open.
        if(this.getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && this.getCurrentFocus()!=null) {
            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Starts cls, optionally finishes this screen, and then sets the transition. rightMove=true
     * slides in from the left and out to the right; false slides in from the right.
     */
    protected void skip(Class<?> cls, boolean finish, boolean rightMove) {
        baseContext.startActivity(new Intent(baseContext, cls));
        if(finish)
            baseContext.finish();
        if(rightMove)
            rightOut(baseContext);
        else
            leftOutRightIn(baseContext);
    }

    protected void skip(Class<?> cls, Bundle bundle, boolean finish, boolean rightMove) {
        Intent intent = new Intent(baseContext, cls);
        // The bundle travels under the key "data", so the target reads it with
        // getBundleExtra("data"); a null bundle adds no extra.
        if(bundle != null)
            intent.putExtra("data",bundle);
        baseContext.startActivity(intent);
        if(finish)
            baseContext.finish();
        if(rightMove)
            rightOut(baseContext);
        else
            leftOutRightIn(baseContext);
    }

    protected void skip(Class<?> cls, ArrayList<?> bundle, boolean finish, boolean rightMove) {
        Intent intent = new Intent(baseContext, cls);
        // An ArrayList goes through the Serializable putExtra overload under "data", so its
        // elements must be serializable for the start to succeed.
        if(bundle != null)
            intent.putExtra("data",bundle);
        baseContext.startActivity(intent);
        if(finish)
            baseContext.finish();
        if(rightMove)
            rightOut(baseContext);
        else
            leftOutRightIn(baseContext);
    }

    /**
     * Result-returning starts always use the in-from-right transition, and this screen is never
     * finished.
     */
    protected void skipForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(baseContext, cls);
        if(bundle != null)
            intent.putExtra("data",bundle);
        baseContext.startActivityForResult(intent,requestCode);
        leftOutRightIn(baseContext);
    }

    protected void skipForResult(Class<?> cls, int requestCode) {
        baseContext.startActivityForResult(new Intent(baseContext, cls),requestCode);
        leftOutRightIn(baseContext);
    }

    /**
     * The context must be an Activity, since it is cast directly; it sets the transition for the
     * start or finish that was just requested.
     */
    public static void leftOutRightIn(Context context){
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    public static void rightOut(Context context){
        ((Activity) context).overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    /**
     * Each call resets the Resources' configuration to Configuration defaults before returning
     * them, so values such as font scale come from the defaults and not from the device setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
