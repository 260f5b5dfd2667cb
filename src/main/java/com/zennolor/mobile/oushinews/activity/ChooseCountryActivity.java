/*
 * Shows a country and region picker: a sticky-header list filled by CountryAdapter, with a back
 * button that closes the screen.
 */
package com.zennolor.mobile.oushinews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.CountryAdapter;
import com.zennolor.mobile.oushinews.myview.stickylistheaders.StickyListHeadersListView;

/**
 * Description: 选择国家地区
 */
public class ChooseCountryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private StickyListHeadersListView slhListView;
    public static final int PHONE = 3001;
    public static final int ASK = 3002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        setStatusBar(true);
        initView();
        loadData();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        slhListView = findViewById(R.id.stickylistheaderslistview);
    }

    private void loadData() {
        // The adapter receives only this activity, so the rows come from CountryAdapter itself; no
        // data is passed in here.
        final CountryAdapter adapter = new CountryAdapter(this);
        slhListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
