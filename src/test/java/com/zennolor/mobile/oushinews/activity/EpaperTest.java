/*
 * Tests the e-paper tab against the in-process backend: the first journal's issue list with
 * load-more paging and one failed page retried, and the placeholder when no journals exist. It
 * also covers choosing another journal, an issue's pages with their hot areas, and the empty and
 * link issue kinds. Each test reaches the tab through epaper(), and issues() reads the list
 * adapter's data and load-more state.
 */
package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.Device;
import com.zennolor.mobile.oushinews.fragments.NewsPaperFirstFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EpaperTest extends BackendTest {

    private Device epaper() {
        return home().tap("title_lefttext").tapText("电子报");
    }

    private BaseQuickAdapter<?, ?> issues() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("item_recy")).getAdapter();
    }

    @Test
    public void theFirstJournalsIssuesShowAndLoadMorePagesToTheLast() {
        // With 30 more issues there are five pages; the next one fails once and is asked for
        // again on the retry.
        JSONArray issues = backend.seed().getJSONArray("journals").getJSONObject(0).getJSONArray("issues");
        for (int i = 0; i < 30; i++) {
            issues.add(new JSONObject(issues.getJSONObject(11)).fluentPut("issueId", 200 + i));
        }
        epaper();
        assertEquals("欧洲时报", ((TextView) device.find("banmain_name")).getText().toString());
        String base = System.getProperty("oushinews.backend");
        // With the address on a closed port, scrolling stops as soon as the failed-page view
        // appears, after at most five scrolls. The address is restored before the failed view is
        // tapped to retry.
        System.setProperty("oushinews.backend", "http://127.0.0.1:1");
        for (int i = 0; i < 5 && !device.has("load_more_fail"); i++) {
            device.scroll("item_recy");
        }
        System.setProperty("oushinews.backend", base);
        device.tap("load_more_fail");
        // Scrolling continues until the load-more state reaches End, at most five more times.
        for (int i = 0; i < 5 && issues().getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End; i++) {
            device.scroll("item_recy");
        }
        assertEquals(42, issues().getData().size());
        assertEquals(LoadMoreStatus.End, issues().getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void noJournalsShowThePlaceholderAndTheTabKeepsOneReceiverAfterItsViewIsRebuilt() {
        backend.seed().getJSONArray("journals").clear();
        epaper();
        assertTrue(device.screen().contains("本期暂无内容"));
        device.back();
        epaper();
        // Opening the tab again rebuilds its view. Only one receiver whose class is nested in
        // NewsPaperFirstFragment may still be registered.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == NewsPaperFirstFragment.class).count());
    }

    @Test
    public void choosingAnotherJournalShowsItsIssues() {
        epaper().tap("click_select");
        assertEquals(NewspaperSelectActivity.class, device.top().getClass());
        device.tapText("欧洲时报周刊");
        assertEquals("欧洲时报周刊", ((TextView) device.find("banmain_name")).getText().toString());
        // The weekly journal has four seeded issues.
        assertEquals(4, issues().getData().size());
    }

    @Test
    public void anIssueShowsItsPagesAndAHotAreaOpensItsArticle() {
        epaper().tapText("20261218");
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
        ViewPager2 pages = (ViewPager2) device.find("viewpager2");
        assertEquals(3, pages.getAdapter().getItemCount());

        // On the first page, a touch at y 100 hits no hot area and changes nothing, while y 300
        // opens the linked article in WebViewActivity.
        device.touch("viewpager2", 200, 100);
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
        device.touch("viewpager2", 200, 300);
        assertEquals(WebViewActivity.class, device.top().getClass());
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/static/news/1001.html"));

        device.back().tap("menu");
        assertEquals(View.VISIBLE, device.find("mock").getVisibility());
        assertEquals(3, ((RecyclerView) device.find("left_recy")).getAdapter().getItemCount());
        device.tapText("第3版");
        // Tapping the third page in the menu sets the pager to index 2, counting from zero. The
        // same touch there opens nothing.
        assertEquals(2, pages.getCurrentItem());
        device.touch("viewpager2", 200, 300);
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
    }

    @Test
    public void emptyIssuesIgnoreTapsAndLinkIssuesOpenInTheBrowser() {
        epaper().tapText("本期暂无内容");
        assertEquals(NewMainActivity.class, device.top().getClass());
        // outside stays null until the link issue is tapped; after that it holds a VIEW intent for
        // that issue's page.
        assertNull(device.outside);
        device.tapText("20261213");
        assertEquals(Intent.ACTION_VIEW, device.outside.getAction());
        assertTrue(device.outside.getDataString().endsWith("/static/news/1010.html"));
    }

    @Test
    public void withTheServerDownAChosenJournalShowsNoIssues() {
        epaper().tap("click_select");
        backend.stop();
        device.tapText("欧洲时报周刊");
        assertEquals("欧洲时报周刊", ((TextView) device.find("banmain_name")).getText().toString());
        // The journal name still changes, but with the server down only the single placeholder
        // item is listed.
        assertEquals(1, issues().getData().size());
        assertTrue(device.screen().contains("本期暂无内容"));
    }
}
