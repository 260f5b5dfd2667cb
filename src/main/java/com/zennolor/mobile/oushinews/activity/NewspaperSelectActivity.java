/*
 * Lists newspaper choices passed in as a JSON array string and returns the tapped row's position
 * to the caller. The title shows the name extra, and the rows come from parsing the listString
 * extra into NewspaperSelect objects for the adapter. Choosing a row finishes the activity with
 * SELECT_RESULT and a position extra.
 */
package com.zennolor.mobile.oushinews.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.base.NewBaseActivity;
import com.zennolor.mobile.oushinews.adapter.NewspaperSelectAdapter;
import com.zennolor.mobile.oushinews.entity.NewspaperSelect;
import com.zennolor.mobile.oushinews.fragments.NewsPaperFirstFragment;

import java.util.List;

public class NewspaperSelectActivity extends NewBaseActivity {

    private RecyclerView recy;
    NewspaperSelectAdapter adapter;
    private List<NewspaperSelect> mList;

    private RelativeLayout rl_back;
    private TextView title;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_newspaper_select;
    }

    @Override
    protected void initView() {
        setStatusBar(false);

        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // Java string concatenation shows a missing name extra as the text "null".
        title.setText("当前选择刊物 - "+getIntent().getStringExtra("name"));

        recy = findViewById(R.id.recy);
        // Returned positions index into this list in the order it was serialised by the caller.
        mList = JSONArray.parseArray(getIntent().getStringExtra("listString"),NewspaperSelect.class);
        adapter = new NewspaperSelectAdapter(NewspaperSelectActivity.this,mList);
        recy.setLayoutManager(new LinearLayoutManager(NewspaperSelectActivity.this));
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               Intent intent = new Intent();
               // Only the row index is returned, not the chosen item itself.
               intent.putExtra("position",position);
               // SELECT_RESULT is a custom result code that the caller must test for instead of
               // RESULT_OK.
               setResult(NewsPaperFirstFragment.SELECT_RESULT,intent);
               finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
