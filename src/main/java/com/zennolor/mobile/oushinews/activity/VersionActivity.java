/*
 * Shows the app's version name under a day or night theme, with a back control that closes the
 * screen.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

public class VersionActivity extends BaseActivity {
    private RelativeLayout rlBack;

    private TextView versionCode;
    OushinetNewsApp oushinetNewsApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        oushinetNewsApp = OushinetNewsApp.getInstance();
        // The theme is set before setContentView so that the layout inflates with its attributes;
        // night mode 0 selects day, and any other value selects night.
        if (oushinetNewsApp.getNightMode() == 0) {
            //日间模式
            setTheme(R.style.Theme_Day);
        } else {
            //夜间模式
            setTheme(R.style.Theme_Night);
        }
        setContentView(R.layout.activity_version);
        setStatusBar(false);
        rlBack = findViewById(R.id.back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen through the overridden finish, which only calls the base
                // version.
                finish();
            }
        });
        versionCode = findViewById(R.id.version_code);
        // If the package lookup fails, the name stays empty and only the label prefix is shown.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode.setText(getResources().getString(R.string.version_code) + versionName);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
