/*
 * Runs the app's main screen: a scrollable tab strip over a ViewPager of channel pages, plus a
 * start-side drawer that lists the same channels. initView builds the drawer header, footer and
 * click targets, registers a receiver for login-name changes, and schedules any cached pop-up ad.
 * initData sets up the listeners, then requests the channel list. The success callback fills
 * titles, holders and drawer_titles in step, attaches the pager, and only then handles any article
 * or link carried by the launch intent. The tab index, the titles index and the holders index must
 * stay aligned, because the pager adapter reads both lists by position.
 */
package com.zennolor.mobile.oushinews.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.zennolor.mobile.oushinews.BuildConfig;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.base.MainBaseActivity;
import com.zennolor.mobile.oushinews.adapter.DrawerRecyclerAdapter;
import com.zennolor.mobile.oushinews.entity.AdInfo;
import com.zennolor.mobile.oushinews.entity.ChannelNew;
import com.zennolor.mobile.oushinews.entity.FragmentHolder;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.entity.User;
import com.zennolor.mobile.oushinews.entity.Version;
import com.zennolor.mobile.oushinews.fragments.MainFragment;
import com.zennolor.mobile.oushinews.fragments.NewsPaperFirstFragment;
import com.zennolor.mobile.oushinews.fragments.SubcatalogFragment;
import com.zennolor.mobile.oushinews.fragments.WebFragment;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.myview.AdCenterDialog;
import com.zennolor.mobile.oushinews.myview.AdFullDialog;
import com.zennolor.mobile.oushinews.myview.AlertDialog;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;
import com.zennolor.mobile.oushinews.util.StoreUtil;
import com.zennolor.mobile.oushinews.util.Tools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_https.listener.DisposeDownloadListener;

/**
 * Views such as drawerLayout, the drawer rows (rl_quanol, rl_fg and so on) and the red-dot views
 * are used here but declared in no member of this class, so they are inherited fields, as are skip
 * and isLogin.
 */
public class NewMainActivity extends MainBaseActivity {

    protected ImageView aboutus;
    protected ImageView iv_photo;
    protected ImageView iv_setting;
    protected CheckBox ivnightMode;
    protected RecyclerView rev_main_dl;
    protected RelativeLayout rl_collect;
    protected RelativeLayout rl_french;
    protected TextView user_name;
    /**
     * Created in initData but attached to viewPager only after the channel list loads, so the
     * pager has no adapter until then.
     */
    private FragmentPagerAdapter fragmentPagerAdapters;
    /**
     * Filled from intent extras in getwebData and overwritten on each call, including from
     * onNewIntent.
     */
    private String id;
    private String adurl;
    private String jump;
    /**
     * The channel request in flight; getListData cancels it before starting another, so a retry
     * does not race an older response.
     */
    private Call tagCall;
    private TextView refresh;
    private RelativeLayout rl_scroll_right;
    private DrawerRecyclerAdapter drawerRecyclerAdapter;
    /**
     * Update dialog created once in initView and reused by checkUpdate; onRestart changes its
     * text.
     */
    private AlertDialog builder;
    /**
     * False until the first confirm in the update dialog opens the store; after that, confirm
     * opens the web page instead, and onRestart relabels the dialog.
     */
    private boolean iswenupdata = false;
    private LinearLayout main_data;
    private AdCenterDialog adDialog;
    private AdFullDialog adDialogNew;
    /**
     * Auto-dismiss countdown for the pop-up ad; it is started by the delayed show runnable and
     * canceled on user cancel or in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Posts the delayed ad show on the main looper; onDestroy clears its pending callbacks.
     */
    private Handler handler;
    private int videoFlag;

    /**
     * 存放fragment
     */
    private List<FragmentHolder> holders = new ArrayList<>();

    private TabLayout sz_tablayout;

    private ViewPager viewPager;
    /**
     * Page selected after the channels load; getListData resets it to 0 when it falls within the
     * last three pages.
     */
    private int defIdx = 0;

    /**
     * 顶部条目
     */
    private List<ChannelNew> titles = new ArrayList<>();
    /**
     * Same entries as titles minus the home entry at index 0, so drawer row p corresponds to pager
     * page p + 1.
     */
    private List<ChannelNew> drawer_titles = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentLayout(R.layout.activity_newmain);
        setStatusBar(false);
        rl_error = findViewById(R.id.rl_error);
        main_data = findViewById(R.id.main_data);
        refresh = findViewById(R.id.refresh);
        // Retry hides both the error pane and the content while the request runs; the request
        // callback then shows exactly one of them.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_error.setVisibility(View.GONE);
                main_data.setVisibility(View.GONE);
                getListData();
            }
        });
        sz_tablayout = findViewById(R.id.tablayout);
        sz_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.tab_viewpager);
        rl_scroll_right = findViewById(R.id.rl_scroll_right);
        rev_main_dl = findViewById(R.id.rev_main_dl);
        drawerRecyclerAdapter = new DrawerRecyclerAdapter(this, R.layout.item_drawer, drawer_titles);
        rev_main_dl.setLayoutManager(new LinearLayoutManager(this));
        rev_main_dl.setAdapter(drawerRecyclerAdapter);

        // Registers rl_yanlun inside each drawer item, so onItemChildClick fires only for taps on
        // that child view.
        drawerRecyclerAdapter.addChildClickViewIds(R.id.rl_yanlun);
//        头布局
        View headerView = View.inflate(this, R.layout.item_drawer_head, null);
        drawerRecyclerAdapter.addHeaderView(headerView);
        //头像
        iv_photo = headerView.findViewById(R.id.iv_photo);
//        用户名
        user_name = headerView.findViewById(R.id.user_name);

        // 脚布局，设置
        View footerView = View.inflate(this, R.layout.item_drawer_foot, null);
        drawerRecyclerAdapter.addFooterView(footerView);
        iv_setting = footerView.findViewById(R.id.set);
        ivnightMode = footerView.findViewById(R.id.night_mode);
        // The night-mode switch stays in the footer but is hidden, so nightMode can only run if
        // the checkbox is changed from code.
        ivnightMode.setVisibility(View.GONE);

        rl_collect = footerView.findViewById(R.id.rl_collect);
        rl_french = footerView.findViewById(R.id.rl_french);
        aboutus = footerView.findViewById(R.id.aboutus);

        // Each of these inherited drawer rows routes to onClick, which maps its id to a fixed page
        // index or another screen.
        rl_quanol.setOnClickListener(this);
        rl_fg.setOnClickListener(this);
        rl_ouzt.setOnClickListener(this);
        rl_qiaotb.setOnClickListener(this);
        rl_guanzg.setOnClickListener(this);

        rl_zhuanlan.setOnClickListener(this);
        rl_huodong.setOnClickListener(this);
        rl_shipin.setOnClickListener(this);
        rl_yanlun.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_french.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        rl_scroll_right.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        rl_shendubaodao.setOnClickListener(this);
        rl_dianzibao.setOnClickListener(this);
//        休闲版本
        rl_huawenjiaoyu.setOnClickListener(this);
        rl_oushidai.setOnClickListener(this);
        rl_lvxingshe.setOnClickListener(this);

//        ivnightMode设置为false的情况
        SharedPreUtil.setInt("newnightMode",0);
        OushinetNewsApp.getInstance().setNightMode(0);
        aboutus.setOnClickListener(this);
        if (SharedPreUtil.getInt("newnightMode", 0) == 1) {
            ivnightMode.setChecked(true);
        }
        // The listener is attached after the restore above, so setting the initial checked state
        // does not trigger a broadcast.
        ivnightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                NewMainActivity.this.nightMode(isChecked);

            }
        });


        // Listens for the "userName" and "logout" actions so the drawer header tracks login state
        // while this screen exists; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("userName");
        intentFilter.addAction("logout");
        receiver = new UpdateUserNameBroadcastReceiver();
        // From API 33 a runtime receiver can declare its export state; RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Sets the name once for a session that is already logged in; later changes arrive through
        // the receiver.
        if (isLogin()) {
            user_name.setText(OushinetNewsApp.getInstance().getCurrentUser().getUserName());
        }
        if (builder == null) {
            builder = new AlertDialog(this);
        }
        // The drawer adapter holds drawer_titles, which omits the home page, so the tapped
        // position is shifted by one before it is used as a pager index. The highlight then moves
        // to the tapped row.
        drawerRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

//                跳转至栏目 栏目需要+1，从首页开始
                skipItemCloseDrawer(position + 1);
//                设置点击的textView 变色
                drawerRecyclerAdapter.setSelectedIndex(position);
                drawerRecyclerAdapter.notifyDataSetChanged();

            }
        });

        // Runs last, after the dialog and views exist, so a cached ad can be scheduled on this
        // screen.
        showAD();
    }

    private UpdateUserNameBroadcastReceiver receiver;
    private RelativeLayout rl_error;
    /**
     * Reads the current user when the broadcast arrives. "userName" updates the header only while
     * logged in, and "logout" restores the default label.
     */
    public class UpdateUserNameBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            User user = OushinetNewsApp.getInstance().getCurrentUser();
            if (action.equals("userName")) {
                if (isLogin()) {
                    user_name.setText(user.getUserName());
                }
            }
            if (action.equals("logout")) {
                user_name.setText(getResources().getString(R.string.str_user_name));
            }
        }
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the listeners below are registered before any channel or
        // tab exists.
        getListData();

        // 设置Tab选择的监听事件
        sz_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again sends a web channel back to its start page. The tab
            // text picks the URL, and names not listed leave it empty, so nothing is reloaded. The
            // cast and the holders lookup sit in a try block, and any exception they throw is
            // swallowed.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                String s = tab.getText().toString();
                int idx = tab.getPosition();
                Log.e("TAG","333="+s);
                if (TextUtils.isEmpty(s)) {
                }else{
                    String url = "";
                    switch (s){
                        case "文化活动" :
                            url = "http://www.oushinet.com/activity/index.html?app";
                            break;
                        case "全欧留学" :
                            url = "http://www.oushinet.com/web/QOLX/FG/index.html?app";
                            break;
                        case "法文网" :
                            url = "http://www.chine-info.com?app";
                            break;
                        case "华文教育" :
                            url = "http://www.oushinet.com/edu/html/home.html?app";
                            break;
                        case "欧时代" :
                            url = "http://www.oushidai.com?app";
                            break;
                        case "旅行社" :
                            url = "http://www.oushivoyages.com?app";
                            break;
                        case "欧时文旅" :
                            url = "http://www.ecvoyages.com?app";
                            break;
                    }
                    try {
                        WebFragment fr = (WebFragment)holders.get(idx).getFragment();
                        if (fr != null && !TextUtils.isEmpty(url)) {
                            fr.reLoadUrl(url);
                        }
                    }catch (Exception e){

                    }
                }


            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        };

        // Tags each tab view that exists now with its index and adds a touch listener that returns
        // false, so touches still reach the tab.
        for (int i = 0; i < sz_tablayout.getTabCount(); i++) {
            View tabView = getTabView(sz_tablayout, i);
            if (tabView != null) {
                tabView.setTag(i);
                tabView.setOnTouchListener(onTouchListener);
            }
        }

        //主要是配合fragmentpageradapter中getpagetitle方法可以在标题页显示fragment的名字
        fragmentPagerAdapters = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {

                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {

                return holders.get(position).getFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position).channelName;
            }
        };
        // The slide offset runs from 0 (closed) to 1 (open), and 1 - (1 - x) equals x, so the
        // content moves with the drawer edge. For example, a 300px drawer at offset 0.5 shifts the
        // content 150px to the right.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
//                滑动过程中的偏移量
                // 主内容布局
                View content = drawerLayout.getChildAt(0);
                content.setTranslationX(drawerView.getMeasuredWidth() * (1 - (1 - slideOffset)));
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //非google版本走版本更新
        if (!"Default".equals(StoreUtil.channel_google)) {
            checkVersion();
        }

    }

    public void getListData() {
        // Canceling the previous call keeps a stale response from refilling the lists after a
        // retry.
        if (tagCall != null)
            tagCall.cancel();
        tagCall = RequestCenter.getNewsChannel(this, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<List<ChannelNew>> jsonFromServer =
                        JSONObject.parseObject(response, new TypeReference<JsonFromServer<List<ChannelNew>>>() {
                        });
                // A non-success code is handled like a network failure: error pane shown, titles
                // emptied and the pager reset to page 0.
                if (jsonFromServer.code != MyException.SUCCESS) {

                    rl_error.setVisibility(View.VISIBLE);
                    main_data.setVisibility(View.GONE);
                    titles.clear();
                    // With titles empty this passes 0, and ViewPager raises any limit below 1 to
                    // its default of 1.
                    viewPager.setOffscreenPageLimit(titles.size());
                    viewPager.setCurrentItem(0);
                    return;

                }
                rl_error.setVisibility(View.GONE);
                main_data.setVisibility(View.VISIBLE);
                List<ChannelNew> info = jsonFromServer.info;
                titles.clear();
                titles.addAll(info);

                // Local channels are added only when the server returns at least one. Home goes
                // first and three web channels are appended. The e-paper entry is then inserted at
                // index 7, which needs at least seven entries already, so at least three server
                // channels. For example, six server channels give 10 entries, and the insert
                // pushes the cultural-activity entry from 7 to 8. Appending education then gives
                // 11 entries.
                if (titles.size()>0){
                    ChannelNew homeChannel = new ChannelNew();
                    homeChannel.channelName="首页";
                    homeChannel.channelId=1;
                    titles.add(0,homeChannel);
                    ChannelNew activityChannel = new ChannelNew();
                    activityChannel.channelName="文化活动";
                    titles.add(activityChannel);
                    ChannelNew studyChannel = new ChannelNew();
                    studyChannel.channelName="全欧留学";
                    titles.add(studyChannel);
                    ChannelNew travelChannel = new ChannelNew();
                    travelChannel.channelName="欧时文旅";
                    titles.add(travelChannel);
                    ChannelNew paperChannel = new ChannelNew();
                    paperChannel.channelName="电子报";
                    titles.add(7,paperChannel);
                    ChannelNew educationChannel = new ChannelNew();
                    educationChannel.channelName="华文教育";
                    titles.add(educationChannel);

                }


                // Builds one holder per title in the same order, which keeps the index alignment
                // the pager adapter relies on.
                for (int i = 0; i < titles.size(); i++) {
                    FragmentHolder fh = new FragmentHolder();
                    fh.setTitle(titles.get(i).channelName);


                    Fragment fragment;
                    // The fragment type depends only on the channel name. The six listed names
                    // load web pages, the e-paper name gets its own fragment, and every other name
                    // is a server channel.
                    switch (titles.get(i).channelName) {
                        case "欧时文旅":
                        case "全欧留学":
                        case "文化活动":
                        case "华文教育":
                        case "旅行社":
                        case "欧时代":
                            fragment = WebFragment.newInstance(titles.get(i).channelName);
                            break;

                        case "电子报":
                            fragment = NewsPaperFirstFragment.newInstance();
                            break;
                        // A server channel with containSubcolumn set gets a sub-catalog page keyed
                        // by its channelId. Any other server channel gets a plain news list.
                        default:
                            // 不包含子栏目
                            if (!titles.get(i).containSubcolumn) {
                                fragment = MainFragment.newInstance(titles.get(i).channelId, titles.get(i).channelName);
                            } else {
                                fragment = SubcatalogFragment.newInstance(titles.get(i).channelId, "");
                            }
                            break;
                    }
                    fh.setFragment(fragment);
                    holders.add(fh);
                }

                // Setting the offscreen limit to the page count keeps every page alive once it has
                // been created.
                viewPager.setOffscreenPageLimit(titles.size());
                viewPager.setAdapter(fragmentPagerAdapters);
                // setupWithViewPager rebuilds the tabs from the adapter, using getPageTitle as
                // each tab's text.
                sz_tablayout.setupWithViewPager(viewPager);
                // With 11 holders the threshold is 8, so a defIdx of 8, 9 or 10 (the last three
                // pages) falls back to the home page.
                if (defIdx >= (holders.size()-3)) {
                    defIdx = 0;
                }
                viewPager.setCurrentItem(defIdx);
                // Copies titles and drops index 0 (home), so drawer row i lines up with page i +
                // 1.
                drawer_titles.addAll(titles);
                drawer_titles.remove(0);
                drawerRecyclerAdapter.notifyDataSetChanged();
                // Runs only after the pages exist, so a channel link in the launch intent can
                // select its page.
                getwebData(null);
            }

            @Override
            public void onFailure(OkHttpException e) {
                // On a network failure the error pane with its retry button replaces the content,
                // and the pager is reset the same way as for an error code.
                rl_error.setVisibility(View.VISIBLE);
                main_data.setVisibility(View.GONE);
                titles.clear();
                viewPager.setOffscreenPageLimit(titles.size());
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // By the time a new intent arrives the channels are normally loaded, so it is handled at
        // once rather than after getListData.
        getwebData(intent);
    }

    /**
     * Reads the "news", "id" and "url" extras from the given intent, or from the launch intent
     * when passed null. The three are handled independently, so an intent carrying several can
     * open several screens.
     */
    private void getwebData(Intent intent) {

        News news = null;
        if (intent != null) {
            news = (News) intent.getSerializableExtra("news");
            id = intent.getStringExtra("id");
            adurl = intent.getStringExtra("url");
        }else{
            intent = getIntent();
            news = (News) intent.getSerializableExtra("news");
            id = intent.getStringExtra("id");
            adurl = intent.getStringExtra("url");
        }
        if (!TextUtils.isEmpty(adurl)) {
            // Tools.getUrl turns the link into a channel name. A non-empty result selects each
            // page whose title matches, and the loop does not stop, so the last match wins. An
            // empty result opens the raw link in WebViewActivity.
            jump = Tools.getUrl(adurl);
            if (!TextUtils.isEmpty(jump)) {
                for (int i = 0; i < titles.size(); i++) {
                    if (titles.get(i).channelName.equals(jump)) {
                        skipItemCloseDrawer(i);
                    }
                }
            } else {
                Intent webIntent = new Intent();
                webIntent.setClass(this, WebViewActivity.class);
                webIntent.putExtra("url", adurl);
                webIntent.putExtra("title", "");
                startActivity(webIntent);
            }
        }

        if (news != null) {
            Intent contentIntent = new Intent();
            // Content type BIGIMG opens the gallery screen. Every other type, including 0 when the
            // field is unset, opens the normal article screen.
            if (news.getContentTypeId() == News.BIGIMG) {
                contentIntent.setClass(this, ContentTuJiActivity.class);
            } else {
                contentIntent.setClass(this, ContentActivity.class);
            }
            contentIntent.putExtra("news", news);
            startActivity(contentIntent);
        }
        // An id alone means the article must be fetched first. On success it opens the gallery or
        // article screen by content type, and a null info goes to ContentActivity. A failed or
        // non-success response opens nothing.
        if (!TextUtils.isEmpty(id)) {
            RequestCenter.getContentById(this, id, new DisposeDataListener() {
                @Override
                public void onSuccess(Headers headers, String response) {
                    JsonFromServer<News> jsonFromServer =
                            JSONObject.parseObject(response, new TypeReference<JsonFromServer<News>>() {
                            });
                    if (jsonFromServer.code != MyException.SUCCESS) {
                        return;
                    }
                    News news = jsonFromServer.info;

                    Intent contentIntent = new Intent();
                    // 1200 为图集类型
                    if (news != null && news.getContentTypeId() == News.BIGIMG) {
                        contentIntent.setClass(NewMainActivity.this, ContentTuJiActivity.class);
                    } else {
                        contentIntent.setClass(NewMainActivity.this, ContentActivity.class);
                    }
                    contentIntent.putExtra("news", news);
                    startActivity(contentIntent);

                }

                @Override
                public void onFailure(OkHttpException e) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_righttext: {
                skip(NewDataSearchActivity.class, false, true);

                break;
            }
            case R.id.title_lefttext: {
                toggleSliding();

                break;
            }
            case R.id.iv_photo: {
                skip(AccountActivity.class, false, false);
                break;
            }
            // Scrolls the tab strip to its right end to reveal the last tabs.
            case R.id.rl_scroll_right: {
                sz_tablayout.fullScroll(View.FOCUS_RIGHT);
                break;
            }
            // Each drawer row jumps to a fixed pager index. These numbers refer to positions in
            // the list built in getListData, so they shift when the server's channel count or
            // order changes.
            case R.id.rl_shendubaodao: {
                skipItemCloseDrawer(2);
                break;
            }
            case R.id.rl_fg: {
                skipItemCloseDrawer(14);
                break;
            }
            case R.id.rl_huawenjiaoyu: {
                // These three rows open their site in an external app through ACTION_VIEW rather
                // than in a pager page.
                Uri uri = Uri.parse("http://www.oushinet.com/edu/html/home.html?app");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            }
            case R.id.rl_oushidai: {
                Uri uri = Uri.parse("http://www.oushidai.com?app");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            }
            case R.id.rl_lvxingshe: {
                Uri uri = Uri.parse("http://www.oushivoyages.com?app");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            }
            case R.id.rl_yanlun: {
                skipItemCloseDrawer(1);
                break;
            }

            case R.id.rl_huodong: {
                skipItemCloseDrawer(4);
                break;
            }
            case R.id.rl_zhuanlan: {
                skipItemCloseDrawer(10);
                break;
            }
            case R.id.rl_dianzibao: {
                skipItemCloseDrawer(5);
                break;
            }
            case R.id.rl_shipin: {
                skipItemCloseDrawer(3);
                break;
            }
            case R.id.rl_quanol: {
                skipItemCloseDrawer(6);
                break;
            }
            case R.id.rl_ouzt: {

                skipItemCloseDrawer(7);
                break;
            }
            case R.id.rl_qiaotb: {
                skipItemCloseDrawer(8);
                break;
            }
            case R.id.rl_guanzg: {
                skipItemCloseDrawer(9);
                break;
            }
            // These rows leave the pager, so the drawer highlight is cleared with -1.
            case R.id.rl_french: {
                skip(FrenchActivity.class, false, false);
                drawerRecyclerAdapter.setSelectedIndex(-1);
                drawerRecyclerAdapter.notifyDataSetChanged();

                break;
            }
            case R.id.aboutus:
                skip(AboutusActivity.class, false, false);
                break;
            case R.id.rl_collect: {
                skip(CollectActivity.class, false, false);
                drawerRecyclerAdapter.setSelectedIndex(-1);
                drawerRecyclerAdapter.notifyDataSetChanged();

                break;

            }
            case R.id.set: {
                skip(SettingActivity.class, false, false);

                break;
            }

        }
    }

    /**
     * Returns the tab's view through reflection, by reading the private "view" field of
     * TabLayout.Tab. Returns null when no tab exists at the index, or after an
     * IllegalAccessException, which is only printed.
     */
    public View getTabView(TabLayout tabLayout, int index) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(index);
        if (tabAt == null) {
            return null;
        }
        View view = null;
        Field mView = null;

        try {
            mView = TabLayout.Tab.class.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        mView.setAccessible(true);

        try {
            view = (View) mView.get(tabAt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * 夜间模式
     */
    private void nightMode(boolean isNight) {
        // Stores 1 or 0 in both the preference and the app object, then broadcasts "changeNight"
        // so listening screens can restyle.
        if (isNight) {
            SharedPreUtil.setInt("newnightMode", 1);
            OushinetNewsApp.getInstance().setNightMode(1);
        } else {
            SharedPreUtil.setInt("newnightMode", 0);
            OushinetNewsApp.getInstance().setNightMode(0);
        }
        Intent intent = new Intent();
        intent.setAction("changeNight");
        sendBroadcast(intent);

    }

    /**
     * Opens the start-side drawer when it is closed and closes it when it is open.
     */
    private void toggleSliding() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * The position is a pager index, not a drawer row. ViewPager clamps it to the last page, and
     * ignores it while there is no adapter or no page.
     */
    private void skipItemCloseDrawer(int position) {
        viewPager.setCurrentItem(position);

        drawerLayout.closeDrawer(Gravity.START);

    }

    /**
     * 设置侧边栏区域
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Widens the drawer's swipe-in zone by writing the left ViewDragHelper's private mEdgeSize
        // through reflection. The new size is max(current, screen width × percentage); for
        // example, 1080px at 0.3 gives 324px unless the default is already larger. A missing field
        // or denied access is logged.
        if (activity == null || drawerLayout == null) return;
        try {
            // findViewDragger
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // setEdgeSize
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (width * displayWidthPercentage)));


        } catch (NoSuchFieldException e) {
            Log.e("NoSuchFieldException", e.getMessage().toString());
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
            Log.e("IllegalAccessException", e.getMessage().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The receiver must be removed here or the
        // activity leaks; a pop-up ad still waiting to show, or to close, is dropped with it.
        unregisterReceiver(receiver);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
    }

    private void saveImg(String url) {
        // The file name is the text after the last slash, so ".../a/b.jpg" gives "b.jpg". It is
        // saved under the external cache's "ad" folder.
        String name = url.substring(url.lastIndexOf("/") + 1);
        String filePath = getExternalCacheDir() + "/ad/";
        if (!fileExist(filePath, name)) {
            RequestCenter.downloadFile(this, url, filePath, new DisposeDownloadListener() {
                @Override
                public void onProgress(boolean done, int progress, String downUrl, String filePath) {
                }

                // Records where the image was saved; fileExist compares against this stored path.
                @Override
                public void onSuccess(String filePath, String name) {
                    SharedPreUtil.setString("filePath", filePath);

                }

                @Override
                public void onFailure(OkHttpException failuer) {
                    // A failed download resets all the stored ad settings: no file, zero start and
                    // end dates, empty URL, a show time of 3 and jump "3".
                    SharedPreUtil.setString("filePath", "");
                    SharedPreUtil.setLong("endDate", 0L);
                    SharedPreUtil.setLong("startDate", 0L);
                    SharedPreUtil.setString("url", "");
                    SharedPreUtil.setInt("showTime", 3);
                    SharedPreUtil.setString("jump", "3");

                }
            });
        }
    }

    private boolean fileExist(String dir, String name) {
        // Returns true only if the file exists and its path string matches the stored "filePath"
        // exactly. A file that exists under a differently written path counts as missing and is
        // downloaded again.
        String filePath = dir + "/" + name;
        File file = new File(filePath);
        if (file.exists() && filePath.equals(SharedPreUtil.getString("filePath", ""))) {
            return true;
        }
        return false;
    }


    /**
     * 版本更新
     */
    private void checkVersion() {
        RequestCenter.getVersion(this, new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String response) {
                String desc = null;
                JsonFromServer<Version> jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<Version>>() {
                });
                // A non-success code leaves the red dots as they are; a network failure is only
                // logged.
                if (jsonFromServer.code == MyException.SUCCESS) {
                    Version info = jsonFromServer.info;
                    // The update prompt and both red dots appear only when the server version code
                    // is above this build's VERSION_CODE. Otherwise the dots are hidden.
                    if (BuildConfig.VERSION_CODE < info.getAppVersionCode()) {
                        desc = info.getAppDescription();
                        view_red_crcle_set.setVisibility(View.VISIBLE);
                        view_red_crcle_lefttop.setVisibility(View.VISIBLE);
                        checkUpdate(desc);
                    } else {
                        view_red_crcle_set.setVisibility(View.GONE);
                        view_red_crcle_lefttop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                Log.e("TAH", e.toString());
            }
        });
    }

    /**
     * 显示下载
     */
    private void checkUpdate(String desc) {
        // The update dialog cannot be dismissed by back or an outside tap. The first confirm opens
        // the store for this build's channel and sets iswenupdata; later confirms open the web
        // download page.
        builder.setCancelable(false);
        builder.setOnConfirmClickListener(new AlertDialog.DialogClickListener() {
            @Override
            public void onDialogClick(int view) {
                if (iswenupdata) {
                    StoreUtil.go2Web(NewMainActivity.this);
                } else {
                    StoreUtil.go2store(NewMainActivity.this, StoreUtil.getChannel(NewMainActivity.this));
                    iswenupdata = true;
                }
            }
        });
        builder.show(desc);
    }

    private void showAD() {
        // An ad shows only if it has an id other than "0", has not passed its end time, and has a
        // local image path that exists on disk. advPopFull 0 picks the centered dialog, and any
        // other value picks the full-screen one.
        AdInfo ad = Tools.getAdPop(this);
        if (!TextUtils.isEmpty(ad.getId()) && !ad.getId().equals("0") &&
                System.currentTimeMillis() < ad.getEnd_time() && !TextUtils.isEmpty(ad.getLocalPath())){
            try {
                File file = new File(ad.getLocalPath());
                if (file.exists()){
                    if (ad.getAdvPopFull() == 0){
                        adDialog = new AdCenterDialog(this,ad);
                        adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (timer != null){
                                    timer.cancel();
                                }
                            }
                        });
                        // The dialog appears advPopTime ms after creation. The runnable starts
                        // timer only if it exists when the runnable runs; timer is assigned below
                        // on the same main thread before that, so a positive duration is honored.
                        handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adDialog.show();
                                if (timer != null){
                                    timer.start();
                                }
                            }
                        },ad.getAdvPopTime());

                    }else{
                        adDialogNew = new AdFullDialog(this,ad);
                        adDialogNew.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (timer != null){
                                    timer.cancel();
                                }
                            }
                        });
                        handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adDialogNew.show();
                                if (timer != null){
                                    timer.start();
                                }
                            }
                        },ad.getAdvPopTime());

                    }
                    // With advPopDuring at 5000, the dialog closes itself 5 s after it appears. A
                    // duration of 0 or less creates no timer, and the dialog stays until the user
                    // cancels it. Canceling also stops the timer.
                    if (ad.getAdvPopDuring() > 0){
                        timer = new CountDownTimer(ad.getAdvPopDuring(),1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                if (adDialog != null && adDialog.isShowing()){
                                    adDialog.dismiss();
                                }
                                if (adDialogNew != null && adDialogNew.isShowing()){
                                    adDialogNew.dismiss();
                                }
                            }
                        };

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the user has been sent to the store once, returning to this screen relabels the
        // update dialog.
        if (iswenupdata) {
            builder.setText("静态页更新");
        }
    }
}
