/*
 * Applies the day theme when night mode is 0 and the night theme otherwise; setTheme runs before
 * super.onCreate so the theme is in place before any views are created.
 */
package com.zennolor.mobile.oushinews.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

/**
 * 内容页的基类: 按日间/夜间模式设主题
 */
public class CmpBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(OushinetNewsApp.getInstance().getNightMode() == 0 ? R.style.Theme_Day : R.style.Theme_Night);
        super.onCreate(savedInstanceState);
    }
}
