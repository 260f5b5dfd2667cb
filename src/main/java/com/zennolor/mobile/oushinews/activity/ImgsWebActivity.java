/*
 * Shows ImgsWebFragment in fl_main, with the status and navigation bar spacer views sized by
 * BarUtils and the status bar area painted black.
 */
package com.zennolor.mobile.oushinews.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.base.CmpBaseActivity;
import com.zennolor.mobile.oushinews.fragments.ImgsWebFragment;

import spa.lyh.cn.lib_utils.translucent.BarUtils;
import spa.lyh.cn.lib_utils.translucent.navbar.NavBarFontColorControler;

public class ImgsWebActivity extends CmpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_detail);

        // Sizes the status_bar and nav_bar views to the system bars so the content sits between
        // them; the black colour is then set on the resized status_bar view.
        BarUtils.autoFitBothBar(this, R.id.status_bar, R.id.nav_bar);
        findViewById(R.id.status_bar).setBackgroundColor(getColor(R.color.black));

        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        ImgsWebFragment mWebFragment = new ImgsWebFragment();
        // 向容器内加入Fragment
        transaction.add(R.id.fl_main, mWebFragment);
        // 提交事务
        // A recreated screen keeps the fragment restored with it.
        if (savedInstanceState == null) transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so the navigation bar mode is set again after
        // returning from another screen.
        NavBarFontColorControler.setNavBarMode(getWindow(), true);
    }
}
