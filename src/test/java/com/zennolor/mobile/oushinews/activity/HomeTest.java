/*
 * Tests the splash ad, the home tabs and list, and where list items route to, against the
 * in-process backend. Tests of splash behaviour launch the device themselves, and the others start
 * from home(). Many first edit the backend's seeded JSON, for example removing ads, changing a
 * content type or the version, or stopping the server. They then check screens, adapter data and
 * the backend's click counts.
 */
package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.util.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import spa.lyh.cn.lib_utils.SPUtils;

public class HomeTest extends BackendTest {

    /**
     * Collects the home pager's page titles in order through its adapter.
     */
    private List<String> tabs() {
        ViewPager pager = (ViewPager) device.find("tab_viewpager");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private BaseQuickAdapter<?, ?> list() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("item_recy")).getAdapter();
    }

    @Test
    public void splashAdIsDownloadedShownAndATapOpensItsPageAndCountsTheClick() {
        device.launch().tap("agree");
        // The splash ad's image already sits at the local path in the stored ad info by the time
        // the ad is shown.
        assertTrue(new File(Tools.getAdInfo(RuntimeEnvironment.getApplication()).getLocalPath()).exists());
        assertEquals(View.VISIBLE, device.find("im_advertisement").getVisibility());
        assertTrue(((TextView) device.find("count_down")).getText().toString().endsWith("跳过"));

        device.tap("im_advertisement");
        assertEquals(WebViewActivity.class, device.top().getClass());
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/static/news/1001.html"));
        // The tap opens the ad's link and counts one click for a1.
        assertEquals(1, backend.adClicks("a1"));
    }

    @Test
    public void withNoSplashAdThePlainCountdownRuns() {
        backend.seed().getJSONArray("ads").removeIf(ad -> ((com.alibaba.fastjson2.JSONObject) ad).getIntValue("position") == 1);
        device.launch().tap("agree");
        // With no position-1 ad on the server, the stored ad info carries the id 0.
        assertEquals("0", Tools.getAdInfo(RuntimeEnvironment.getApplication()).getId());
        assertTrue(((TextView) device.find("count_down")).getText().toString().matches("\\d 跳过"));
        device.waitSeconds(4);
        assertEquals(NewMainActivity.class, device.top().getClass());
    }

    @Test
    public void skipOpensHomeWithTheServerChannelsAndTheFixedTabs() {
        device.launch().tap("agree").tap("count_down");
        assertEquals(NewMainActivity.class, device.top().getClass());
        // The expected list mixes the channels from the server with the app's fixed tabs: 11
        // titles, in this order.
        assertEquals(List.of("首页", "欧洲", "中国", "国际", "侨界", "言论", "文化活动", "电子报", "全欧留学", "欧时文旅", "华文教育"), tabs());
    }

    @Test
    public void serverDownShowsTheErrorViewAndRefreshLoadsTheTabsOnceItIsBack() throws Exception {
        backend.stop();
        int port;
        // Opening and closing a ServerSocket on port 0 borrows a free port. The app is pointed
        // there while nothing listens, so home shows its error view.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("oushinews.backend", "http://127.0.0.1:" + port);
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.launch().waitSeconds(4);
        assertEquals(View.VISIBLE, device.find("rl_error").getVisibility());

        // A new backend on that same port makes the same address answer again, so refresh loads
        // the tabs without changing the property.
        backend = new Backend(port);
        backend.start();
        device.tap("refresh");
        assertEquals(View.GONE, device.top().findViewById(R.id.rl_error).getVisibility());
        assertEquals(11, tabs().size());
    }

    @Test
    public void drawerRowsSelectTheirTabsAndHeaderAndFooterOpenTheirScreens() {
        home().tap("title_lefttext").tapText("言论");
        // The opinion row selects index 5, its place in the tab list above.
        assertEquals(5, ((ViewPager) device.find("tab_viewpager")).getCurrentItem());

        device.tap("title_lefttext").tap("iv_photo");
        assertEquals(AccountActivity.class, device.top().getClass());
        // The footer entries lie below the drawer's first rows, so the drawer is scrolled before
        // each tap.
        device.back().scroll("rev_main_dl").tap("set");
        assertEquals(SettingActivity.class, device.top().getClass());
        device.back().scroll("rev_main_dl").tap("rl_collect");
        assertEquals(CollectActivity.class, device.top().getClass());
        device.back().scroll("rev_main_dl").tap("rl_french");
        assertEquals(FrenchActivity.class, device.top().getClass());
        device.back().scroll("rev_main_dl").tap("aboutus");
        assertEquals(AboutusActivity.class, device.top().getClass());
    }

    @Test
    public void homeListHasBannerTopAdsAndPagesUpToTheLast() {
        home();
        BaseQuickAdapter<?, ?> list = list();
        assertEquals(1, list.getHeaderLayoutCount());
        // The first row is the top ad a6, with item type 2100.
        assertEquals(2100, ((News) list.getData().get(0)).getItemType());
        assertEquals("a6", ((News) list.getData().get(0)).getAdInfo().getId());
        int firstPage = list.getData().size();

        // Up to 12 scrolls load pages until the state reaches End. By then more than 40 rows must
        // have been added beyond the first page.
        for (int i = 0; i < 12 && list.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End; i++) {
            device.scroll("item_recy");
        }
        assertEquals(LoadMoreStatus.End, list.getLoadMoreModule().getLoadMoreStatus());
        assertTrue(list.getData().size() > firstPage + 40);

        // Pulling to refresh after scrolling back up reloads only the first page.
        device.scroll("item_recy", true).pull("rotate_header_list_view_frame");
        assertEquals(firstPage, list().getData().size());
    }

    @Test
    public void aVideoListItemAndASingleInFeedAdLeaveTheListWhole() {
        // Making the first news item content type 12 and removing ad a3 leaves a single in-feed
        // ad. The video item sits second, after the top ad, and the list still shows the article.
        backend.seed().getJSONArray("news").getJSONObject(0).put("contentTypeId", 12);
        backend.seed().getJSONArray("ads").removeIf(ad -> "a3".equals(((com.alibaba.fastjson2.JSONObject) ad).getString("id")));
        home();
        assertEquals(12, ((News) list().getData().get(1)).getItemType());
        assertTrue(device.screen().contains("巴黎圣诞市场开幕"));
    }

    @Test
    public void aTapOpensTheScreenThatTheItemRoutesTo() {
        home().tapText("巴黎圣诞市场开幕");
        assertEquals(ContentActivity.class, device.top().getClass());
        assertEquals(1001, ((News) device.top().getIntent().getSerializableExtra("news")).getContentId());

        device.back().tapText("意大利威尼斯迎来游客高峰");
        assertEquals(ImgsWebActivity.class, device.top().getClass());

        device.back().tapText("中国").tapText("华人旅行社冬季特惠");
        assertEquals(WebViewActivity.class, device.top().getClass());
        // An ad item in the China tab opens WebViewActivity and counts one click for a2.
        assertEquals(1, backend.adClicks("a2"));
    }

    @Test
    public void aChannelWithSubChannelsShowsThemAsTabs() {
        home().tapText("侨界");
        // The channel's sub-channels appear as tabs inside it, and choosing one lists its own
        // news.
        assertTrue(device.screen().contains("法国侨界"));
        device.tapText("法国侨界");
        assertTrue(device.screen().contains("法国华人商会举办年会"));
    }

    @Test
    public void aHigherServerVersionShowsTheUpdatePromptAndRedDots() {
        // Version code 60 and a description make the launch show the update prompt with that text,
        // plus the red dot view in the title bar.
        backend.seed().getJSONObject("version").put("appVersionCode", 60);
        backend.seed().getJSONObject("version").put("appDescription", "新版本上线");
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.launch().waitSeconds(4);
        assertEquals("新版本上线", ((TextView) device.find("tv_content")).getText().toString());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.view_red_crcle_lefttop).getVisibility());
    }

    @Test
    public void thePopUpAdShowsOnHomeAndTheVersionScreenShowsTheVersion() {
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        // Waits up to 8 seconds for the pop-up ad to appear on home.
        device.launch().waitFor("ad_img", 8);
        device.tap("ad_img");
        assertEquals(WebViewActivity.class, device.top().getClass());
        // Tapping the pop-up ad image opens its page and counts one click for a5.
        assertEquals(1, backend.adClicks("a5"));

        device.back().tap("title_lefttext").scroll("rev_main_dl").tap("set").tap("current_version");
        assertEquals(VersionActivity.class, device.top().getClass());
        assertEquals("当前版本：3.6.0", ((TextView) device.find("version_code")).getText().toString());
    }

    @Test
    public void leavingHomeBeforeThePopUpAdIsDueShowsItNowhere() {
        // Due well after home has settled, however long its first requests take.
        backend.seed().getJSONArray("ads").stream().map(ad -> (com.alibaba.fastjson2.JSONObject) ad)
                .filter(ad -> "a5".equals(ad.getString("id"))).forEach(ad -> ad.put("advPopTime", 8000));
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.launch();
        // Polls in 0.1-second steps, at most 100 times, until home is on top.
        for (int i = 0; i < 100 && !(device.top() instanceof NewMainActivity); i++) {
            device.waitSeconds(0.1);
        }
        assertEquals(NewMainActivity.class, device.top().getClass());
        // Leaving home and then waiting 9 seconds must leave no dialog shown anywhere.
        device.back().waitSeconds(9);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeepLinkOpensThatArticle() {
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("oushinews://content?id=1002"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).waitSeconds(4);
        assertEquals(ContentActivity.class, device.top().getClass());
        // The deep link's id reaches ContentActivity as the content id of its news extra.
        assertEquals(1002, ((News) device.top().getIntent().getSerializableExtra("news")).getContentId());
    }
}
