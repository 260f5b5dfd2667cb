/*
 * Shows the favourites held by the application object in a list and switches between two modes. In
 * normal mode, tapping a row opens that news item in ContentActivity. In delete mode, tapping a
 * row removes that favourite. The mode is held in three places: the adapter's isDelete flag, the
 * list's item-click listener, and which of the delete and done buttons is visible. OnClickToDelete
 * switches all three into delete mode and restoreView switches them back. List positions from the
 * ListView index favoriteContentList directly, because that list is the one handed to the adapter.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.adapter.FavoriteAdapter;
import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

import java.util.List;

public class CollectActivity extends BaseActivity {
    /**
     * Set from the application's favourites in fillContentView and passed to the adapter, so
     * removing an item here changes what the adapter shows once it is invalidated.
     */
    private List<News> favoriteContentList = null;
    private RelativeLayout rl_back;
    private Button bt_delete;
    private Button bt_done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setStatusBar(false);

        // initView must run before fillContentView and the delete listener, since both use the
        // views it looks up.
        initView();
        fillContentView();
        bt_delete.setOnClickListener(new OnClickToDelete());
    }

    private void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_delete = findViewById(R.id.bt_delete);
        bt_done = findViewById(R.id.bt_done);
        contentListView = findViewById(R.id.contentlist);
    }

    private void fillContentView() {
        // 加载收藏的新闻列表
        favoriteContentList = OushinetNewsApp.getInstance().getCollect();

        collectContentListNewsAdapter = new FavoriteAdapter(CollectActivity.this, favoriteContentList);

        contentListView.setAdapter(collectContentListNewsAdapter);  // 加载到ListView中

        contentListView.setOnItemClickListener(new OnItemClickToDetail());
    }

    /**
     * 恢复原来的样子
     */
    private void restoreView() {
        collectContentListNewsAdapter.isDelete = false;  // 不可以删除新闻项了
        // Invalidating makes the list redraw every row, so the adapter can drop the delete-mode
        // look once isDelete is false.
        collectContentListNewsAdapter.notifyDataSetInvalidated();

        contentListView.setOnItemClickListener(new OnItemClickToDetail()); // 可以  进入新闻详情页面

        bt_delete.setVisibility(View.VISIBLE);  // 可以进行删除操作了
        bt_done.setVisibility(View.GONE);  // 隐藏完成按钮
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 删除操作的监听器
     */
    class OnClickToDelete implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bt_delete.setVisibility(View.GONE);
            bt_done.setVisibility(View.VISIBLE);
            // The flag change only shows on screen after the invalidate on the next line, which
            // rebuilds every row.
            CollectActivity.this.collectContentListNewsAdapter.isDelete = true;  // 可以 删除模块新闻了
            CollectActivity.this.collectContentListNewsAdapter.notifyDataSetInvalidated();
            contentListView.setOnItemClickListener(new OnItemClickToDeleteContent());  // 不可以进入详情页面

            // The done listener is attached again on each entry into delete mode; all it does is
            // call restoreView.
            bt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restoreView();
                }
            });
        }
    }

    /**
     * 正常进入新闻详情页面的监听器
     */
    class OnItemClickToDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 直接进入详情
            intent = new Intent(CollectActivity.this, ContentActivity.class);
            intent.putExtra("news", favoriteContentList.get(position));
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 删除模式下点击列表项删除对应收藏的监听器
     */
    class OnItemClickToDeleteContent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The favourite is removed at the same position from the application store and from
            // the local list, keeping the two aligned. For example, tapping row 2 of five drops
            // index 2 in each and leaves four rows.
            OushinetNewsApp.getInstance().deleteCollect(position);
            favoriteContentList.remove(position);    // 删除集合中对应的新闻
            collectContentListNewsAdapter.notifyDataSetInvalidated();
        }
    }
}
