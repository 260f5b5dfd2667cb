/*
 * Runs the launch screen: on first start it shows a consent panel with linked privacy notices, and
 * once consent is stored it refreshes two cached ads and then counts down into NewMainActivity.
 * The two ad requests run side by side. Each ends by setting its own done flag and calling syncAd,
 * so checkAd starts the countdown only after both have settled, in either order. The countdown is
 * a self-rescheduling handler message 0 that lowers count once a second and calls intentAc at
 * zero. onPause cancels pending ticks and onRestart resumes with one second left, while onResume
 * picks up the deep-link id and news extra that intentAc forwards.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mob.MobSDK;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.util.JpushUtil;
import com.zennolor.mobile.oushinews.util.ShareUtil;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.util.Tools;

import java.io.File;
import java.util.List;

import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_https.listener.DisposeDownloadListener;
import spa.lyh.cn.lib_image.app.ImageLoadUtil;
import spa.lyh.cn.lib_lifecycle.ActivityLifecycleListener;
import spa.lyh.cn.lib_utils.SPUtils;
import spa.lyh.cn.peractivity.PermissionActivity;

public class SplashActivity extends PermissionActivity implements View.OnClickListener {

    private ImageView adver;
    private TextView count_down;
    /**
     * Set once the request made with arguments 1, 1 (stored through Tools.setAdInfo) reaches any
     * end state; syncAd reads it together with finish_pop.
     */
    private boolean finish_splash;
    /**
     * Counterpart of finish_splash for the request made with arguments 4, 1, stored through
     * Tools.setAdPop.
     */
    private boolean finish_pop;
    private int videoFlag = 0;
    /**
     * Deep-link query parameter read in onResume and passed on by intentAc; null when the launch
     * intent has no URI or the URI has no id.
     */
    private String id;
    /**
     * Seconds left on the countdown label; checkAd, the ad click handler and onRestart set it
     * before each new chain of ticks.
     */
    private int count = 3;
    /**
     * Gates navigation in the tick handler: while false, ticks still update the label but neither
     * navigate nor post the next tick.
     */
    private boolean canGo = true;

    private News news;
    private RelativeLayout manual_area;
    private TextView plz_argee;
    private TextView argee;
    private TextView cancel;
    private TextView mob_content;
    private TextView jpush_content;

    /**
     * Spanned copies of the three notices, built in initAgree.
     */
    private SpannableStringBuilder builder;
    private SpannableStringBuilder mobBuilder;
    private SpannableStringBuilder jpushBuilder;

    /**
     * Each message 0 is one tick: count drops by one but not below zero, the label shows it, and
     * at zero intentAc leaves; otherwise the next tick is posted one second later. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                count--;
                if (count <= 0) count = 0;
                count_down.setText(count + " 跳过");
                if (canGo) {
                    if (count <= 0) {
                        intentAc();
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
            return false;
        }
    });

    /**
     * Starts NewMainActivity with the deep-link id and, if present, the news extra read in
     * onResume, then finishes so that back does not return to the splash.
     */
    private void intentAc() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, NewMainActivity.class);
        if (news != null) {
            intent.putExtra("news", news);
        }
        intent.putExtra("id", id);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen window features are requested here because requestWindowFeature
        // must run before any content is added by setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // If consent was stored on an earlier run, push is set up and tagged, the panel is hidden
        // and the ad flow starts at once; otherwise the panel is shown and nothing loads until the
        // user agrees.
        if (SPUtils.getBoolean("isArgee", false, this)) {
            SPUtils.putBoolean("isArgee", true, this);
            JpushUtil.init(this);
            JpushUtil.setTags(this, "release");
            closeAgree();
        } else {
            initAgree();
        }
    }

    /**
     * Fills the consent panel: a bold, clickable privacy link inside the app's notice, an optional
     * share-SDK notice, the push-SDK notice, and the agree and cancel buttons.
     */
    private void initAgree() {
        manual_area.setVisibility(View.VISIBLE);
        String appName = getString(R.string.app_name);
        plz_argee = findViewById(R.id.plz_argee);
        // The formatted notice must contain 《 and 》; all three spans run from 《 through 》, with +1
        // because span ends are exclusive, so 《 at 10 and 》 at 16 give the range 10 to 17.
        String plz_read = String.format(getString(R.string.plz_read), appName);
        builder = new SpannableStringBuilder(plz_read);
        builder.setSpan(new URLSpan("") {
                            /**
                             * 隐私权
                             * @param widget
                             */
                            @Override
                            public void onClick(View widget) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("http://www.newsapp.example/static/privacy.html");
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, plz_read.indexOf("《"), plz_read.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), plz_read.indexOf("《"), plz_read.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.black)), plz_read.indexOf("《"), plz_read.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        plz_argee.append(builder);
        // Without LinkMovementMethod, taps on the URLSpans would not reach their onClick.
        plz_argee.setMovementMethod(LinkMovementMethod.getInstance());
        argee = findViewById(R.id.agree);
        argee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button stores consent, so the push setup in onCreate first runs on the
                // next launch.
                SPUtils.putBoolean("isArgee", true, SplashActivity.this);
                closeAgree();
            }
        });
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves without storing anything, so the panel appears again on the next
                // start.
                finish();
            }
        });
        mob_content = findViewById(R.id.mob_content);
        // The share-SDK notice is shown only when ShareUtil reports it active; its spanned text is
        // appended after whatever the layout already holds.
        if (ShareUtil.isActivited()) {
            mob_content.setVisibility(View.VISIBLE);
            String mobTech = getString(R.string.mob_tech);
            mobBuilder = new SpannableStringBuilder(mobTech);
            // Each parenthesised address gets a span from just after its opening bracket to just
            // before its closing one: +1 skips the bracket, and the end offset is the address
            // length plus one, so an 11-character address inside 13 characters spans +1 to +12.
            // The string resource must contain these exact parenthesised texts.
            mobBuilder.setSpan(new URLSpan("") {
                @Override
                public void onClick(View widget) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://www.mob.com");
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mobTech.indexOf("(www.mob.com)") + 1, mobTech.indexOf("(www.mob.com)") + 12,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same scheme for the policy address, whose 24 characters give +1 to +25.
            mobBuilder.setSpan(new URLSpan("") {
                                   /**
                                    * 隐私权
                                    * @param widget
                                    */
                                   @Override
                                   public void onClick(View widget) {
                                       try {
                                           Intent intent = new Intent();
                                           intent.setAction("android.intent.action.VIEW");
                                           Uri content_url = Uri.parse("https://www.mob.com/about/policy");
                                           intent.setData(content_url);
                                           startActivity(intent);
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }, mobTech.indexOf("(www.mob.com/about/policy)") + 1, mobTech.indexOf("(www.mob.com/about/policy)") + 25,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour spans repeat the exact link ranges, so only the address text is tinted.
            mobBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                    mobTech.indexOf("(www.mob.com)") + 1, mobTech.indexOf("(www.mob.com)") + 12,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mobBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                    mobTech.indexOf("(www.mob.com/about/policy)") + 1, mobTech.indexOf("(www.mob.com/about/policy)") + 25,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mob_content.append(mobBuilder);
            mob_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mob_content.setVisibility(View.GONE);
        }
        jpush_content = findViewById(R.id.jpush_content);
        // Unlike the other notices, this one reads the layout's own text and replaces it with a
        // spanned copy, so that text must already contain both parenthesised addresses; the
        // offsets are +1 to +15 for 14 characters and +1 to +31 for 30.
        String jpush = jpush_content.getText().toString();
        jpushBuilder = new SpannableStringBuilder(jpush);
        jpushBuilder.setSpan(new URLSpan("") {
            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://www.jiguang.cn");
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, jpush.indexOf("(www.jiguang.cn)") + 1, jpush.indexOf("(www.jiguang.cn)") + 15,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jpushBuilder.setSpan(new URLSpan("") {
                                 /**
                                  * 隐私权
                                  * @param widget
                                  */
                                 @Override
                                 public void onClick(View widget) {
                                     try {
                                         Intent intent = new Intent();
                                         intent.setAction("android.intent.action.VIEW");
                                         Uri content_url = Uri.parse("https://www.jiguang.cn/license/privacy");
                                         intent.setData(content_url);
                                         startActivity(intent);
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }, jpush.indexOf("(www.jiguang.cn/license/privacy)") + 1, jpush.indexOf("(www.jiguang.cn/license/privacy)") + 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jpushBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                jpush.indexOf("(www.jiguang.cn)") + 1, jpush.indexOf("(www.jiguang.cn)") + 15,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jpushBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                jpush.indexOf("(www.jiguang.cn/license/privacy)") + 1, jpush.indexOf("(www.jiguang.cn/license/privacy)") + 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jpush_content.setText(jpushBuilder);
        jpush_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hides the panel and starts loading; it runs both right after agreeing and on launches where
     * consent was already stored.
     */
    private void closeAgree() {
        manual_area.setVisibility(View.GONE);
        initData();
    }

    /**
     * Reports the granted policy to MobSDK before the ad requests start.
     */
    private void initData() {
        MobSDK.submitPolicyGrantResult(true);
        getAllAd();
    }

    /**
     * The ad image gets the activity's onClick here, which ignores it, until checkAd installs an
     * ad-specific listener.
     */
    private void initViews() {
        adver = findViewById(R.id.im_advertisement);
        adver.setOnClickListener(this);
        count_down = findViewById(R.id.count_down);
        count_down.setOnClickListener(this);
        manual_area = findViewById(R.id.manual_area);
    }

    /**
     * Reports true only while ActivityLifecycleListener says the application is visible.
     */
    private boolean checkCanGo() {
        if (ActivityLifecycleListener.isApplicationVisible()) {
            return true;
        }
        return false;
    }

    //检查是否有广告
    private void checkAd() {
        // Reads the stored splash ad and starts the countdown; syncAd calls it once both fetches
        // have settled.
        final AdInfo ad = Tools.getAdInfo(this);
        // Id "0" is the marker written whenever the fetch failed, returned nothing, or the cached
        // file could not be checked; an expired ad counts as none.
        if (TextUtils.isEmpty(ad.getId()) || ad.getId().equals("0") || System.currentTimeMillis() >= ad.getEnd_time()) {
            count_down.setVisibility(View.VISIBLE);
            // The count is 4 because the first tick, after 100 ms, already lowers it: the label
            // shows 3 at 0.1 s, 2 at 1.1 s and 1 at 2.1 s, and intentAc runs at 3.1 s.
            count = 3 + 1;
            handler.sendEmptyMessageDelayed(0, 100);
        } else {//有图片
            long nowTime = System.currentTimeMillis();
            if (nowTime < ad.getEnd_time()) {
                adver.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().transform(new CenterCrop());
                // Loads the image from the cached local path, which downloadPic wrote or getAllAd
                // kept.
                ImageLoadUtil.displayImage(SplashActivity.this, ad.getLocalPath(), adver, options);
                count_down.setVisibility(View.VISIBLE);
                // The display time comes from the stored showTime, default 3: the label shows 3 at
                // once, the tick at 0.1 s makes it 2, and the activity leaves at 2.1 s.
                count = SharedPreUtil.getInt("showTime", 3);
                count_down.setText(count + " 跳过");
                handler.sendEmptyMessageDelayed(0, 100);
                adver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a link, the ad page opens, the click is counted, and the splash
                        // finishes without starting NewMainActivity.
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                            intent.putExtra("from", "splash");
                            intent.putExtra("url", ad.getUrl());
                            SplashActivity.this.startActivity(intent);
                            RequestCenter.countAD(SplashActivity.this, ad.getId());
                            finish();
                        } else {
                            // Without a link, the tap hides the label and sets count to 2, so the
                            // tick at 0.1 s brings it to 1 and the next one, a second later,
                            // leaves.
                            count_down.setVisibility(View.GONE);
                            count = 2;
                            handler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume. A URI without an id query leaves id null, and a missing extra
        // leaves news null, which intentAc then skips.
        final Uri uri = getIntent().getData();
        if (uri != null) {
            id = uri.getQueryParameter("id");
        }
        if (getIntent() != null) {
            news = (News) getIntent().getSerializableExtra("news");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the countdown label acts as a skip; taps on the ad image go to the listener set in
        // checkAd.
        switch (v.getId()) {
            case R.id.count_down:
                intentAc();
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionRejected() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping all pending ticks stops the countdown while the activity is hidden, so it does
        // not navigate from the background; onRestart starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        // On return from the background, or from the ad page, count 1 makes the next tick, one
        // second later, reach zero and leave; while the consent panel is up, nothing counts down.
        super.onRestart();
        if (manual_area.getVisibility() == View.VISIBLE) return;
        canGo = true;
        count = 1;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Fetches both ad slots side by side. For each slot, a cached ad with the same id and image
     * whose file still exists is only saved again with the fresh server data, a changed ad is
     * downloaded, and a failed or empty result stores an ad with id "0".
     */
    private void getAllAd() {
        RequestCenter.getAD(this, 1, 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                JsonFromServer<List<AdInfo>> result = JSONObject.parseObject(responseObj, new TypeReference<JsonFromServer<List<AdInfo>>>() {
                });
                if (result.code == MyException.SUCCESS) {
                    if (result.info.size() > 0) {
                        // The new ad inherits the old local path so that, when the image changed,
                        // downloadPic can delete the old file first.
                        final AdInfo oldAd = Tools.getAdInfo(SplashActivity.this);
                        final AdInfo newAd = result.info.get(0);
                        newAd.setLocalPath(oldAd.getLocalPath());
                        // An ad that was never stored has a null id; "0" keeps the equals call
                        // below from throwing.
                        if (oldAd.getId() == null) {
                            oldAd.setId("0");
                        }
                        if (oldAd.getId().equals(newAd.getId()) && oldAd.getImg().equals(newAd.getImg())) {
                            // A null local path makes new File throw NullPointerException, which
                            // lands in the catch below and records no ad.
                            try {
                                File file = new File(oldAd.getLocalPath());
                                if (file.exists()) {
                                    Tools.setAdInfo(SplashActivity.this, newAd);
                                    finish_splash = true;
                                    syncAd();
                                } else {
                                    downloadPic(newAd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdInfo ad = new AdInfo();
                                ad.setId("0");
                                Tools.setAdInfo(SplashActivity.this, ad);
                                finish_splash = true;
                                syncAd();
                            }
                        } else {
                            downloadPic(newAd);
                        }
                    } else {
                        AdInfo ad = new AdInfo();
                        ad.setId("0");
                        Tools.setAdInfo(SplashActivity.this, ad);
                        finish_splash = true;
                        syncAd();
                    }
                } else {
                    AdInfo ad = new AdInfo();
                    ad.setId("0");
                    Tools.setAdInfo(SplashActivity.this, ad);
                    finish_splash = true;
                    syncAd();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                AdInfo ad = new AdInfo();
                ad.setId("0");
                Tools.setAdInfo(SplashActivity.this, ad);
                finish_splash = true;
                syncAd();
            }
        });
        // Same flow for the slot requested with 4, 1, read and stored through Tools.getAdPop and
        // setAdPop and tracked by finish_pop.
        RequestCenter.getAD(this, 4, 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String responseObj) {
                JsonFromServer<List<AdInfo>> result = JSONObject.parseObject(responseObj, new TypeReference<JsonFromServer<List<AdInfo>>>() {
                });
                if (result.code == MyException.SUCCESS) {
                    if (result.info.size() > 0) {
                        final AdInfo oldAd = Tools.getAdPop(SplashActivity.this);
                        final AdInfo newAd = result.info.get(0);
                        newAd.setLocalPath(oldAd.getLocalPath());
                        if (oldAd.getId() == null) {
                            oldAd.setId("0");
                        }
                        if (oldAd.getId().equals(newAd.getId()) && oldAd.getImg().equals(newAd.getImg())) {
                            try {
                                File file = new File(oldAd.getLocalPath());
                                if (file.exists()) {
                                    Tools.setAdPop(SplashActivity.this, newAd);
                                    finish_pop = true;
                                    syncAd();
                                } else {
                                    downloadPopPic(newAd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdInfo ad = new AdInfo();
                                ad.setId("0");
                                Tools.setAdPop(SplashActivity.this, ad);
                                finish_pop = true;
                                syncAd();
                            }
                        } else {
                            downloadPopPic(newAd);
                        }
                    } else {
                        AdInfo ad = new AdInfo();
                        ad.setId("0");
                        Tools.setAdPop(SplashActivity.this, ad);
                        finish_pop = true;
                        syncAd();
                    }
                } else {
                    AdInfo ad = new AdInfo();
                    ad.setId("0");
                    Tools.setAdPop(SplashActivity.this, ad);
                    finish_pop = true;
                    syncAd();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                AdInfo ad = new AdInfo();
                ad.setId("0");
                Tools.setAdPop(SplashActivity.this, ad);
                finish_pop = true;
                syncAd();
            }
        });
    }

    /**
     * Deletes the previously cached splash image, then downloads the new one into the app's
     * external "splash" folder; either callback sets finish_splash and calls syncAd.
     */
    private void downloadPic(final AdInfo newAd) {
        try {
            if (!TextUtils.isEmpty(newAd.getLocalPath())) {
                File sp = new File(newAd.getLocalPath());
                if (sp.exists()) {
                    sp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCenter.downloadFile(getApplicationContext(), newAd.getImg(), getExternalFilesDir("splash").getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(boolean isContinue, int progress, String downloadUrl, String fileName) {

            }

            @Override
            public void onSuccess(String downloadUrl, String fileName) {
                // The downloadUrl argument from the listener is stored as the local path that
                // checkAd later loads.
                newAd.setLocalPath(downloadUrl);
                Tools.setAdInfo(SplashActivity.this, newAd);
                finish_splash = true;
                syncAd();
            }

            @Override
            public void onFailure(OkHttpException e) {
                // The old image is already deleted, so a failed download leaves no ad cached; the
                // flow is still marked done so the countdown cannot stall.
                AdInfo ad = new AdInfo();
                ad.setId("0");
                Tools.setAdInfo(SplashActivity.this, ad);
                finish_splash = true;
                syncAd();
            }
        });
    }

    /**
     * Same as downloadPic for the second slot: it uses the "pop" folder and sets finish_pop.
     */
    private void downloadPopPic(final AdInfo newAd) {
        try {
            if (!TextUtils.isEmpty(newAd.getLocalPath())) {
                File sp = new File(newAd.getLocalPath());
                if (sp.exists()) {
                    sp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCenter.downloadFile(getApplicationContext(), newAd.getImg(), getExternalFilesDir("pop").getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(boolean isContinue, int progress, String downloadUrl, String fileName) {

            }

            @Override
            public void onSuccess(String downloadUrl, String fileName) {
                newAd.setLocalPath(downloadUrl);
                Tools.setAdPop(SplashActivity.this, newAd);
                finish_pop = true;
                syncAd();
            }

            @Override
            public void onFailure(OkHttpException e) {
                AdInfo ad = new AdInfo();
                ad.setId("0");
                Tools.setAdPop(SplashActivity.this, ad);
                finish_pop = true;
                syncAd();
            }
        });
    }

    /**
     * Whichever of the two flows settles last triggers checkAd; a call made while the other flag
     * is still unset does nothing.
     */
    private void syncAd() {
        if (finish_splash && finish_pop) {
            checkAd();
        }
    }
}
