package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.zennolor.mobile.oushinews.BackendTest;
import com.zennolor.mobile.oushinews.Device;

import org.junit.Test;

public class EpaperTest extends BackendTest {

    private Device epaper() {
        return home().tap("title_lefttext").tapText("电子报");
    }

    private BaseQuickAdapter<?, ?> issues() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("item_recy")).getAdapter();
    }

    @Test
    public void theFirstJournalsIssuesShowAndLoadMorePagesToTheLast() {
        epaper();
        assertEquals("欧洲时报", ((TextView) device.find("banmain_name")).getText().toString());
        device.scroll("item_recy");
        assertEquals(12, issues().getData().size());
        assertEquals(LoadMoreStatus.End, issues().getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void choosingAnotherJournalShowsItsIssues() {
        epaper().tap("click_select");
        assertEquals(NewspaperSelectActivity.class, device.top().getClass());
        device.tapText("欧洲时报周刊");
        assertEquals("欧洲时报周刊", ((TextView) device.find("banmain_name")).getText().toString());
        assertEquals(4, issues().getData().size());
    }

    @Test
    public void anIssueShowsItsPagesAndAHotAreaOpensItsArticle() {
        epaper().tapText("20261218");
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
        ViewPager2 pages = (ViewPager2) device.find("viewpager2");
        assertEquals(3, pages.getAdapter().getItemCount());

        device.touch("viewpager2", 200, 100);
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
        device.touch("viewpager2", 200, 300);
        assertEquals(WebViewActivity.class, device.top().getClass());
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/static/news/1001.html"));

        device.back().tap("menu");
        assertEquals(View.VISIBLE, device.find("mock").getVisibility());
        assertEquals(3, ((RecyclerView) device.find("left_recy")).getAdapter().getItemCount());
        device.tapText("第3版");
        assertEquals(2, pages.getCurrentItem());
        device.touch("viewpager2", 200, 300);
        assertEquals(NewspaperDetailActivity.class, device.top().getClass());
    }

    @Test
    public void emptyIssuesIgnoreTapsAndLinkIssuesOpenInTheBrowser() {
        epaper().tapText("本期暂无内容");
        assertEquals(NewMainActivity.class, device.top().getClass());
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
        assertEquals(1, issues().getData().size());
        assertTrue(device.screen().contains("本期暂无内容"));
    }
}
