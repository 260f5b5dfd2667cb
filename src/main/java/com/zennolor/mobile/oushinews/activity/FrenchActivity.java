/*
 * Hosts a single WebFragment in fl_french. If the "url" extra is given, the fragment opens that
 * URL. Otherwise it is built from the title "法文网" alone. The back row finishes the screen.
 */
package com.zennolor.mobile.oushinews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.fragments.WebFragment;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

public class FrenchActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_french);

        oushinetNewsApp = OushinetNewsApp.getInstance();

        if (oushinetNewsApp.getNightMode() == 0) {
            setTheme(R.style.Theme_Day);  // 设置日间模式
        } else {
            setTheme(R.style.Theme_Night);  // 设置夜间模式
        }

        setStatusBar(false);

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // lead to the title-only fragment.
        url = getIntent().getStringExtra("url");

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();


        if (!TextUtils.isEmpty(url)) {
            // With a URL, the title argument is passed as an empty string.
            transaction.add(R.id.fl_french, WebFragment.newInstance("", url));
        } else {
            transaction.add(R.id.fl_french, WebFragment.newInstance("法文网"));
        }
        // A recreated screen keeps the fragment restored with it.
        if (savedInstanceState == null) transaction.commit();

        RelativeLayout rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
