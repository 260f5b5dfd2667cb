/*
 * Exercises article screens against the in-process backend: the article page with its ad,
 * collecting, sharing, search and ad taps, posting comments and their preview rows, the full
 * comment list with paging, reporting and deleting, the photo-set screens and the share targets.
 * Several tests edit the backend's seeded JSON or the backend address between steps, then restore
 * them. This forces empty pages, refusals and unreachable requests.
 */
package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONArray;
import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import spa.lyh.cn.lib_utils.SPUtils;

public class ArticleTest extends BackendTest {

    /**
     * Returns the URL that the WebView with the given id name loaded last, as its Robolectric
     * shadow records it.
     */
    private String page(String webViewId) {
        return shadowOf((WebView) device.find(webViewId)).getLastLoadedUrl();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void articleShowsItsPageAndAdAndCanBeFavouritedSharedAndSearchedFrom() {
        home().tapText("巴黎圣诞市场开幕");
        assertTrue(page("wv_content_content").contains("/static/news/1001.html"));
        assertEquals("文章页广告: 春节机票", text("tv_ad_title"));

        // Collecting saves a flag keyed by the content id as a string, and puts the article first
        // in the app's collect list.
        device.tap("iv_collect");
        assertTrue(SharedPreUtil.getBoolean("1001", false));
        assertEquals(1001, OushinetNewsApp.getInstance().getCollect().get(0).getContentId());

        device.tap("iv_share");
        assertTrue(device.has("ll_share_wechat"));
        // The first back closes the share panel, not the article.
        device.back().tap("rl_search");
        assertEquals(NewDataSearchActivity.class, device.top().getClass());
        device.back().tap("ll_ad");
        assertEquals(WebViewActivity.class, device.top().getClass());
        // One tap on the article ad counts one click against a4 on the server.
        assertEquals(1, backend.adClicks("a4"));
        device.back().back();
        assertEquals(NewMainActivity.class, device.top().getClass());
    }

    @Test
    public void postingAsksForLoginRefusesEmptyTextAndShowsTheNewComment() {
        home().tapText("欧洲").tapText("欧盟通过新的气候法案").tap("tv_comment");
        // Without a login, opening the comment box shows the login prompt instead.
        assertTrue(device.screen().contains("登录后才能评论"));

        device.back().back();
        // Two backs leave the prompt and the article. login() returns home, from where the same
        // article is opened again.
        login("zhangsan@example.com", "abc123").tapText("欧盟通过新的气候法案").tap("tv_comment").tap("comment_send");
        assertTrue(device.toasts().contains("评论不能为空！"));
        // Nothing was posted, so the preview's second row is still absent.
        assertFalse(device.has("comment_content_down"));

        device.tap("tv_comment").type("comment_content", "写得好").tap("comment_send");
        assertTrue(device.toasts().contains("评论成功"));
        assertEquals("写得好", text("comment_content"));
        assertEquals("zhangsan", text("comment_user"));
        // The new comment tops the preview, and the earlier top comment moves down to the second
        // row.
        assertEquals("示例评论 4", text("comment_content_down"));

        // The photo set's preview: its second row shows once a second comment is posted.
        device.back().tap("title_lefttext").tap("title_righttext").type("etSearch", "威尼斯").enter("etSearch").tapText("意大利威尼斯迎来游客高峰");
        device.tap("tv_comment").type("comment_content", "第一条").tap("comment_send");
        assertFalse(device.has("comment_content_down"));
        device.tap("tv_comment").type("comment_content", "第二条").tap("comment_send");
        assertEquals("第一条", text("comment_content_down"));

        // With the user removed from the seeded users, the server refuses the still-logged-in app,
        // which asks for a login. Stopping the server then makes the post fail outright.
        backend.seed().getJSONArray("users").remove(backend.user("zhangsan"));
        device.tap("tv_comment").type("comment_content", "再写一条").tap("comment_send");
        assertTrue(device.toasts().contains("请先登录"));
        backend.stop();
        device.tap("tv_comment").type("comment_content", "再写一条").tap("comment_send");
        assertTrue(device.toasts().contains("评论失败"));
    }

    @Test
    public void aClosedArticleHidesTheCommentEntry() {
        home().tap("title_lefttext").tapText("言论").tapText("评论: 欧洲能源转型的路径");
        // Reached from the drawer's opinion row, this article's comment entry is hidden.
        assertEquals(View.GONE, device.top().findViewById(com.zennolor.mobile.oushinews.R.id.tv_comment).getVisibility());
    }

    @Test
    public void allCommentsPageToTheLastAndOwnCommentIsDeletedAndOthersReported() {
        home();
        login("zhangsan", "abc123").tapText("巴黎圣诞市场开幕").tap("all_comments");
        ListView list = (ListView) device.find("lv_comment");
        // Footer rows are subtracted so that only comment rows are counted.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        // A page that comes back empty is asked for again on the next scroll.
        JSONArray comments = backend.seed().getJSONArray("comments");
        List<Object> kept = new ArrayList<>(comments);
        comments.clear();
        device.scroll("lv_comment");
        comments.addAll(kept);
        device.scroll("lv_comment");
        // After the retried page, three more comments have arrived: 10 plus 3.
        assertEquals(13, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Scrolling back up brings the first comment into view, and its report button is then
        // tapped.
        device.scroll("lv_comment", true);
        device.tap(device.find("comment_report"));
        assertEquals("举报", text("dialog_ll_main_article"));
        device.tap("dialog_ll_main_article").tapText("人身攻击");
        // The server's record names the reported comment, a reason value and the reporter's id.
        assertTrue(backend.reports().contains("c1 3 by u1"));
        assertTrue(device.toasts().contains("举报成功"));
        // A report that does not reach the server is not shown as made.
        device.tap(device.find("comment_report")).tap("dialog_ll_main_article");
        String base = System.getProperty("oushinews.backend");
        // Pointing the address at a closed port for this one tap works only if the address is read
        // each time a request is made.
        System.setProperty("oushinews.backend", "http://127.0.0.1:1");
        device.tapText("人身攻击");
        System.setProperty("oushinews.backend", base);
        assertFalse(device.toasts().contains("举报成功"));

        // The shown comment text starts with two full-width spaces. The row's button is found
        // through the text view's parent.
        device.tapText("　　示例评论 3");
        device.tap(((View) device.findText("　　示例评论 3").getParent()).findViewById(com.zennolor.mobile.oushinews.R.id.comment_report));
        // On the user's own comment, the same button offers delete instead of report.
        assertEquals("删除", text("dialog_ll_main_article"));
        // Gone from the server already (deleted elsewhere), it is not reported as deleted here.
        comments.clear();
        device.tap("dialog_ll_main_article");
        assertTrue(device.toasts().contains("删除失败"));
        assertTrue(device.screen().contains("示例评论 3"));
        comments.addAll(kept);
        device.tap(((View) device.findText("　　示例评论 3").getParent()).findViewById(com.zennolor.mobile.oushinews.R.id.comment_report));
        device.tap("dialog_ll_main_article");
        // With the comments restored, the delete succeeds and the row leaves the screen.
        assertFalse(device.screen().contains("示例评论 3"));
    }

    @Test
    public void photoSetAndGalleryShowTheirPages() {
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("oushinews://content?id=1004"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).waitSeconds(4);
        // A deep link to this id opens the photo-set screen, while the same item tapped in the
        // home list opens ImgsWebActivity further down.
        assertEquals(ContentTuJiActivity.class, device.top().getClass());
        assertTrue(page("wv_content_content").contains("/static/news/1004.html"));
        device.tap("iv_collect");
        assertTrue(SharedPreUtil.getBoolean("1004", false));
        device.tap("iv_share");
        assertTrue(device.has("ll_share_sinaweibo"));

        device.back().back().waitFor("ad_close", 8).tap("ad_close").tapText("意大利威尼斯迎来游客高峰");
        assertEquals(ImgsWebActivity.class, device.top().getClass());
        assertTrue(page("web").contains("/static/news/1004.html"));
    }

    @Test
    public void sharingToWeiboWechatAndMomentsReportsSuccessEachTime() {
        home().tapText("巴黎圣诞市场开幕");
        for (String target : new String[]{"ll_share_sinaweibo", "ll_share_wechat", "ll_share_wechatmoments"}) {
            device.tap("iv_share").tap(target);
            assertTrue(target, device.toasts().contains("分享成功"));
        }
        // ShareSDK.shared holds one entry per share, in order, each starting with the platform
        // name.
        assertEquals(3, ShareSDK.shared.size());
        assertTrue(ShareSDK.shared.get(0).startsWith("SinaWeibo: "));
        assertTrue(ShareSDK.shared.get(2).startsWith("WechatMoments: "));
        assertTrue(ShareSDK.shared.get(2).contains("/static/news/1001.html"));
    }
}
