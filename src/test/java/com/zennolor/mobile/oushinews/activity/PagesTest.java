package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.Device;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.Define;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

public class PagesTest extends BackendTest {

    private String page(String webViewId) {
        return shadowOf((WebView) device.find(webViewId)).getLastLoadedUrl();
    }

    private int rows(String listId) {
        return ((RecyclerView) device.find(listId)).getAdapter().getItemCount();
    }

    private Device web(String url, String title) {
        return device.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title));
    }

    @Test
    public void searchPagesToTheEndShowsNothingForNoMatchAndOpensAPhotoSet() {
        home().tap("title_righttext").type("etSearch", "华人").enter("etSearch");
        assertEquals(9, rows("rv_searchactivity"));
        device.scroll("rv_searchactivity");
        assertEquals(10, rows("rv_searchactivity"));
        device.scroll("rv_searchactivity", true).pull("pf_searchactivity_header");
        assertEquals(9, rows("rv_searchactivity"));

        device.type("etSearch", "没有这样的新闻").enter("etSearch");
        assertEquals(0, rows("rv_searchactivity"));

        device.type("etSearch", "华人").enter("etSearch").type("etSearch", "").enter("etSearch");
        assertTrue(device.toasts().contains("输入内容不能为空"));
        assertEquals(0, ((RecyclerView) device.find("rv_searchactivity")).getChildCount());

        device.type("etSearch", "威尼斯").enter("etSearch").tapText("意大利威尼斯迎来游客高峰");
        assertEquals(ContentTuJiActivity.class, device.top().getClass());
    }

    @Test
    public void favouritesListOpenAndDeleteUnmarksTheArticle() {
        home().tap("title_righttext").type("etSearch", "里斯本").enter("etSearch").tapText("葡萄牙里斯本电车百年")
                .tap("iv_collect").back().back().tapText("巴黎圣诞市场开幕").tap("iv_collect").back()
                .tap("title_lefttext").scroll("rev_main_dl").tap("rl_collect");
        ListView list = (ListView) device.find("contentlist");
        assertEquals(2, list.getAdapter().getCount());
        device.tapText("巴黎圣诞市场开幕");
        assertEquals(ContentActivity.class, device.top().getClass());

        device.back().tap("bt_delete").tapText("巴黎圣诞市场开幕");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1012, OushinetNewsApp.getInstance().getCollect().get(0).getContentId());
        assertFalse(SharedPreUtil.getBoolean("1001", true));
    }

    @Test
    public void settingsSwitchPushChangeFontSizeClearCacheAndOpenVersionAndAbout() throws Exception {
        home().tap("title_lefttext").scroll("rev_main_dl").tap("set").tap("push_notification");
        assertTrue(JPushInterface.stopped);
        assertTrue(device.toasts().contains("关闭推送"));
        device.back().tap("set");
        assertFalse(((CompoundButton) device.find("push_notification")).isChecked());
        device.tap("push_notification");
        assertFalse(JPushInterface.stopped);

        device.tap("font_size").tap("rl_large");
        assertEquals("大", ((TextView) device.find("tv_font")).getText().toString());

        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        device.tap("clear_cache");
        assertFalse(cached.exists());
        assertTrue(device.screen().contains("缓存已清除"));
        device.tapText("确定");

        device.tap("current_version");
        assertEquals(VersionActivity.class, device.top().getClass());
        device.back().tap("about_us");
        assertEquals(AboutusActivity.class, device.top().getClass());
        assertEquals(Define.PATH_FILE_ABOUTUS, page("webview"));
    }

    @Test
    public void theBrowserOpensLinksRefusesEmptyAndInvalidOnesAndSharesThePage() {
        web("", "");
        assertTrue(device.toasts().contains("网页链接为空"));
        web("ftp://example", "");
        assertTrue(device.toasts().contains("无效网页链接"));

        String url = System.getProperty("oushinews.backend") + "/static/news/1002.html";
        web(url, "新闻");
        assertEquals(url, page("web"));
        device.tap("share");
        assertTrue(device.has("ll_share_wechat"));

        web("http://www.oushinet.com/a.html?id=1", "");
        assertEquals("http://www.oushinet.com/a.html?id=1&app", page("web"));

        SharedPreUtil.setInt("newnightMode", 1);
        web("http://127.0.0.1/x.html", "");
        assertEquals("http://127.0.0.1/x.html?night=true", page("web"));
        web("http://127.0.0.1/x.html?id=2", "");
        assertEquals("http://127.0.0.1/x.html?id=2&night=true", page("web"));
    }

    @Test
    public void webTabsTheFrenchPageAndTheNightAboutPageLoadTheirPages() {
        home().tap("title_lefttext").tapText("文化活动").waitSeconds(1);
        assertEquals(Define.URL_WEB_CULTURE, page("webview"));
        device.tap("title_lefttext").scroll("rev_main_dl").tap("rl_french");
        assertEquals(Define.URL_WEB_FRENCH, page("webview"));

        SharedPreUtil.setInt("newnightMode", 1);
        device.back().scroll("rev_main_dl").tap("aboutus");
        assertEquals(Define.PATH_FILE_ABOUTUS_NIGHT, page("webview"));
    }
}
