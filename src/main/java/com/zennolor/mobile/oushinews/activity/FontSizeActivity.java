/*
 * Lets the user pick one of four article font sizes and closes the screen on the pick. Each row
 * runs the same three steps with its own mode number. It stores the mode on the application
 * object, broadcasts the action "FONT_SIZE_BROADCASTRECEIVER" so listening screens can react, and
 * saves it under "fontSizeMode" through SharedPreUtil so the choice survives a restart. The
 * numbers are not in size order: medium is 0, small 1, large 2 and largest 3, so anything reading
 * the saved value must use the same mapping.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

public class FontSizeActivity extends BaseActivity {
    OushinetNewsApp oushinetNewsApp;
    private ImageView ivBack;
    private RelativeLayout rlSmall, rlMedium, rlLarge, rlLargest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oushinetNewsApp = (OushinetNewsApp) this.getApplication();
        // The theme is picked before setContentView so the layout is inflated with it: day colours
        // when the night mode is 0, night colours for any other value.
        if (oushinetNewsApp.getNightMode() == 0) {
            setTheme(R.style.Theme_Day);  // 设置日间模式
        } else {
            setTheme(R.style.Theme_Night);  // 设置夜间模式
        }
        setContentView(R.layout.activity_font_size);
        setStatusBar(false);

        initView();
        setListener();
    }

    private void initView() {
        ivBack = findViewById(R.id.back);
        rlSmall = findViewById(R.id.rl_small);
        rlMedium = findViewById(R.id.rl_medium);
        rlLarge = findViewById(R.id.rl_large);
        rlLargest = findViewById(R.id.rl_largest);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前窗口
                finish();
            }
        });
        rlSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Small maps to mode 1, not 0; 0 belongs to the medium row below.
                oushinetNewsApp.setFontSizeMode(1);  // 在全局中就将变量也改变
                // 发广播通知正文改变
                Intent intent = new Intent();
                intent.setAction("FONT_SIZE_BROADCASTRECEIVER");
                sendBroadcast(intent);

                // The application object was updated before the broadcast went out, so a receiver
                // that reads the mode from it gets the new value. The preference write only
                // matters for later launches.
                SharedPreUtil.setInt("fontSizeMode", 1);

                finish();
            }
        });
        rlMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oushinetNewsApp.setFontSizeMode(0);  // 在全局中就将变量也改变
                // 发广播通知正文改变
                Intent intent = new Intent();
                intent.setAction("FONT_SIZE_BROADCASTRECEIVER");
                sendBroadcast(intent);

                SharedPreUtil.setInt("fontSizeMode", 0);

                finish();
            }
        });
        rlLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oushinetNewsApp.setFontSizeMode(2);  // 在全局中就将变量也改变
                // 发广播通知正文改变
                Intent intent = new Intent();
                intent.setAction("FONT_SIZE_BROADCASTRECEIVER");
                sendBroadcast(intent);

                SharedPreUtil.setInt("fontSizeMode", 2);

                finish();
            }
        });
        rlLargest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oushinetNewsApp.setFontSizeMode(3);  // 在全局中就将变量也改变
                // 发广播通知正文改变
                Intent intent = new Intent();
                intent.setAction("FONT_SIZE_BROADCASTRECEIVER");
                sendBroadcast(intent);

                SharedPreUtil.setInt("fontSizeMode", 3);

                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Closing plays the in_from_right and out_to_left animation pair.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
