/*
 * Shows the About page. It picks the day local page when the app's night mode is 0 and the night
 * page for any other value. It then places a WebFragment with an empty name and that address into
 * fl_aboutus, and finishes when the back control is tapped.
 */
package com.zennolor.mobile.oushinews.activity;

import android.os.Bundle;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.fragments.WebFragment;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.Define;

/**
 * 关于我们: 日间或夜间模式的关于页面
 */
public class AboutusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setStatusBar(false);
        String url = OushinetNewsApp.getInstance().getNightMode() == 0
                ? Define.PATH_FILE_ABOUTUS : Define.PATH_FILE_ABOUTUS_NIGHT;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_aboutus, WebFragment.newInstance("", url))
                .commit();
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }
}
