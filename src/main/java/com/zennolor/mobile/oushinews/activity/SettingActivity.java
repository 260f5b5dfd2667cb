/*
 * Builds the settings screen, which offers back, a push switch, cache clearing, font size, about
 * and version rows. The theme comes from the app's night mode. The push state is stored as
 * checkedFlag in the "oushi" preferences: initView reads it once, and the switch listener writes
 * it on every change. Each onResume asks the server for a version, and a newer code sets isupdata
 * and updatatext. The version row uses these to choose between the update dialog and
 * VersionActivity. The receiver registered in onCreate keeps the font label current and is
 * unregistered in onDestroy.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.TypeReference;
import com.zennolor.mobile.oushinews.BuildConfig;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.Version;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.myview.AlertDialog;
import com.zennolor.mobile.oushinews.util.FileManager;
import com.zennolor.mobile.oushinews.util.JpushUtil;
import com.zennolor.mobile.oushinews.util.MyLogUtil;
import com.zennolor.mobile.oushinews.util.StoreUtil;

import java.io.File;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class SettingActivity extends BaseActivity {
    private RelativeLayout clear_cache;
    private RelativeLayout about_us;
    private RelativeLayout current_version;
    private RelativeLayout rlFontSize;
    private RelativeLayout rl_back;
    private TextView tvFont;
    private Switch toggleButton;
    /**
     * Editor from the "oushi" preferences, created in initView. The switch listener writes through
     * it, so initView must run before setListener.
     */
    private SharedPreferences.Editor editor;
    /**
     * Font size code taken from the app: 0 is medium, 1 small, 2 large, 3 largest. Any other value
     * leaves the label text unchanged.
     */
    private int fontSizeMode;
    private View view_setting_red;
    OushinetNewsApp oushinetNewsApp;
    private String google_play = "com.android.vending";
    /**
     * 其中，1表示关闭推送，0表示开启推送。
     */
    private int checkedFlag;
    /**
     * Set only by checkVersion from the server response. It decides whether the version row opens
     * the update dialog or VersionActivity.
     */
    private boolean isupdata = false;
    /**
     * Description returned with a newer version; checkUpdate shows it as the dialog text.
     */
    private String updatatext = "";
    /**
     * Created once in initView and reused by checkUpdate and onRestart, so its confirm listener
     * and text persist between calls.
     */
    private AlertDialog builder;
    /**
     * Becomes true after the first confirm in the update dialog. Later confirms then open the web
     * page instead of the store.
     */
    private boolean iswenupdata = false;
    FontSizeBroadBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        oushinetNewsApp = OushinetNewsApp.getInstance();
        // The theme must be set before setContentView so the inflated views use it. Any night mode
        // other than 0 selects the night theme.
        if (oushinetNewsApp.getNightMode() == 0) {
            this.setTheme(R.style.Theme_Day);
        } else {
            this.setTheme(R.style.Theme_Night);
        }
        setContentView(R.layout.activity_setting);
        setStatusBar(false);
        initView();
        setListener();

        IntentFilter filter = new IntentFilter();
        filter.addAction("FONT_SIZE_BROADCASTRECEIVER");
        receiver = new FontSizeBroadBroadcastReceiver();
        // From API 33 a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
    }

    private void initView() {
        toggleButton = findViewById(R.id.push_notification);
        SharedPreferences sp = getSharedPreferences("oushi", Activity.MODE_PRIVATE);
        // A missing key reads as 0, so push is shown as on until the user turns it off.
        checkedFlag = sp.getInt("checkedFlag", 0);
        editor = sp.edit();
        // The switch is set here before setListener attaches its listener, so this initial state
        // does not trigger the push calls or a toast.
        if (checkedFlag == 0) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
        rlFontSize = findViewById(R.id.font_size);
        rl_back = findViewById(R.id.rl_back);
        clear_cache = findViewById(R.id.clear_cache);
        about_us = findViewById(R.id.about_us);
        tvFont = findViewById(R.id.tv_font);
        current_version = findViewById(R.id.current_version);
        fontSizeMode = oushinetNewsApp.getFontSizeMode();
        view_setting_red = findViewById(R.id.view_setting_red);
        if (fontSizeMode == 0) {
            tvFont.setText(getResources().getString(R.string.str_medium));
        } else if (fontSizeMode == 1) {
            tvFont.setText(getResources().getString(R.string.str_small));
        } else if (fontSizeMode == 2) {
            tvFont.setText(getResources().getString(R.string.str_large));
        } else if (fontSizeMode == 3) {
            tvFont.setText(getResources().getString(R.string.str_largest));
        }
        if (builder == null) {
            builder = new AlertDialog(this);
        }
    }

    private void setListener() {
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on resumes the push service and then sets the "release" tag before
                // storing 0. Turning off stores 1 and then stops the service.
                if (isChecked) {
                    JpushUtil.resume(SettingActivity.this);
                    JpushUtil.setTags(SettingActivity.this, "release");
                    Toast.makeText(SettingActivity.this, "开启推送", Toast.LENGTH_SHORT).show();
                    editor.putInt("checkedFlag", 0);
                } else {
                    Toast.makeText(SettingActivity.this, "关闭推送", Toast.LENGTH_SHORT).show();
                    editor.putInt("checkedFlag", 1);
                    JpushUtil.stop(SettingActivity.this);
                }
                // commit writes synchronously, so the flag is on disk before the next toggle or
                // before initView reads it again.
                editor.commit();
            }
        });
        clear_cache.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        rlFontSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FontSizeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        about_us.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        current_version.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isupdata is false until a successful checkVersion finds a newer code, so an
                // early tap opens VersionActivity.
                if (isupdata) {
                    checkUpdate();
                } else {
                    intentAcVer();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume refreshes the red dot after returning from another screen. The
        // request is skipped when channel_google equals "Default".
        if (!"Default".equals(StoreUtil.channel_google)) {
            checkVersion();
        }

    }

    private void checkVersion() {
        RequestCenter.getVersion(this, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                JsonFromServer<Version> jsonFromServer= com.alibaba.fastjson2.JSONObject.parseObject(responseObj, new TypeReference<JsonFromServer<Version>>() {
                });
                // A response with any other code, or a failed request, leaves the dot and isupdata
                // as they were.
                if (jsonFromServer.code==MyException.SUCCESS){
                    // Only a server version code above VERSION_CODE counts as an update. An equal or
                    // lower code hides the red dot and clears the update flag.
                    if (BuildConfig.VERSION_CODE<jsonFromServer.info.getAppVersionCode()) {
                        updatatext = jsonFromServer.info.getAppDescription();
                        view_setting_red.setVisibility(View.VISIBLE);
                        isupdata = true;
                    } else {
                        view_setting_red.setVisibility(View.GONE);
                        isupdata = false;
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {

            }
        });

    }

    private void intentAcVer() {
        Intent intent = new Intent(this, VersionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Confirm alternates by state. The first confirm opens the store for this app's channel and
     * sets iswenupdata, and every later confirm goes to the web page. The listener is replaced on
     * each call, so it always reads the current flag.
     */
    public void checkUpdate() {
        builder.setCancelable(false);
        builder.setOnConfirmClickListener(new AlertDialog.DialogClickListener() {
            @Override
            public void onDialogClick(int which) {
                if (iswenupdata) {
                    StoreUtil.go2Web(SettingActivity.this);
                } else {
                    StoreUtil.go2store(SettingActivity.this, StoreUtil.getChannel(SettingActivity.this));
                    iswenupdata = true;
                }
            }
        });
        builder.show(updatatext);

    }

    /**
     * Deletes the FileManager save folder and the app cache directory, then the two WebView
     * database files. The success dialog is shown afterwards without checking whether any deletion
     * succeeded.
     */
    private void clearCache() {

        deleteDir(new File(FileManager.getSaveFilePath()));
        deleteDir(new File(getCacheDir().getAbsolutePath()));
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.MESSAGE_CLEARCACHE_SUCCESS);
        builder.setPositiveButton(R.string.str_confirm, null);
        builder.show();
    }

    /**
     * Works depth-first because File.delete removes only empty directories: each subdirectory is
     * emptied by recursion before dir itself is deleted. listFiles returns null for a missing or
     * unreadable path, and the loop condition treats that as empty, though dir.delete is still
     * attempted.
     */
    private void deleteDir(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteDir(files[i]);
            } else {
                files[i].delete();
            }
        }
        dir.delete();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Returns true when the package manager finds packageName. GET_UNINSTALLED_PACKAGES also
     * matches packages that were removed but kept their data. A null or empty name returns false
     * without a lookup.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            MyLogUtil.showLog("google:"+info);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up the package named in google_play through checkApkExist.
     */
    private boolean checkExist(Context context) {
        if (checkApkExist(context, google_play)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs when the user comes back from another activity, such as the store opened from
     * checkUpdate. Once iswenupdata is set, the reused dialog gets new text for the web-page path.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (iswenupdata){
            builder.setText("静态页更新");
        }
    }

    private void getVersiona() {}

    /**
     * Updates tvFont on a broadcast with the FONT_SIZE_BROADCASTRECEIVER action. It rereads the
     * mode from the app rather than from the intent, using the same mapping as initView.
     */
    public class FontSizeBroadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FONT_SIZE_BROADCASTRECEIVER")) {
                fontSizeMode = oushinetNewsApp.getFontSizeMode();
                if (fontSizeMode == 0) {
                    tvFont.setText(getResources().getString(R.string.str_medium));
                } else if (fontSizeMode == 1) {
                    tvFont.setText(getResources().getString(R.string.str_small));
                } else if (fontSizeMode == 2) {
                    tvFont.setText(getResources().getString(R.string.str_large));
                } else if (fontSizeMode == 3) {
                    tvFont.setText(getResources().getString(R.string.str_largest));
                }
            }
        }
    }
}
