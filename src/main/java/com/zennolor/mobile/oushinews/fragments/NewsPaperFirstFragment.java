/*
 * Shows the issues of one selected journal in a grid, under a header that names the journal and a
 * control for choosing another. initData loads the journal list into sList and keeps or picks the
 * selected journal. getBanmianList then loads that journal's first page of issues into mList, and
 * getPullupData appends further pages. When a request fails or returns nothing, mList is replaced
 * by one EMPTY placeholder and the grid collapses to one column. A new journal is picked in
 * NewspaperSelectActivity, and the returned position reloads the list. The list background follows
 * the saved night-mode setting, applied on each resume and on each changeNight broadcast.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.activity.NewspaperDetailActivity;
import com.zennolor.mobile.oushinews.activity.NewspaperSelectActivity;
import com.zennolor.mobile.oushinews.adapter.NewspaperListAdapter;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.entity.NewspaperListBean;
import com.zennolor.mobile.oushinews.entity.NewspaperSelect;
import com.zennolor.mobile.oushinews.entity.PaperList;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.http.RequestCenter;
import com.zennolor.mobile.oushinews.myview.NewspaperItemDecoration;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;
import spa.lyh.cn.lib_utils.PixelUtils;

@SuppressLint("NewApi")
public class NewsPaperFirstFragment extends NewPtrFragment {
    private NewspaperListAdapter adapter;
    private TextView click_select;
    private List<NewspaperListBean> mList;
    /**
     * Result code that onActivityResult requires, together with SELECT_REQUEST, before it reads
     * the chosen position.
     */
    public static final int SELECT_RESULT = 555;
    private static final int SELECT_REQUEST = 444;
    private TextView banmain_name;
    /**
     * Journals from the last successful list request. The list is empty before that and after a
     * failure, and while it is empty the picker does nothing.
     */
    private List<NewspaperSelect> sList;
    /**
     * Journal currently shown. It is only assigned from sList and is kept across pull-down
     * refreshes.
     */
    private NewspaperSelect select;
    /**
     * Page number of the last loaded page. getBanmianList sets it from the response, and
     * getPullupData moves it on by one.
     */
    private int pageIndex = 1;
    private NewspaperItemDecoration itemDecoration;

    /**
     * Shared instance returned by newInstance; the broadcast receiver checks that it is attached
     * before recoloring.
     */
    private static NewsPaperFirstFragment instance;

    /**
     * Returns the same fragment on every call once one has been created.
     */
    public static NewsPaperFirstFragment newInstance() {
        if (instance == null) {
            instance = new NewsPaperFirstFragment();
        }
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        banmain_name = view.findViewById(R.id.banmain_name);
        click_select = view.findViewById(R.id.click_select);
        click_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker receives the current journal name and the whole journal list as JSON,
                // and it returns a position in that list.
                if (sList.size() > 0) {
                    Intent intent = new Intent(getActivity(), NewspaperSelectActivity.class);
                    intent.putExtra("name", banmain_name.getText().toString());
                    intent.putExtra("listString", JSONObject.toJSONString(sList));
                    startActivityForResult(intent, SELECT_REQUEST);
                }
            }
        });
        mList = new ArrayList<>();
        sList = new ArrayList<>();
        adapter = new NewspaperListAdapter(getActivity(), mList);
        // The decoration is built once and attached only in three-column mode. The two dip values
        // are converted to pixels for the screen's density.
        itemDecoration = new NewspaperItemDecoration(PixelUtils.dip2px(getActivity(), 18f), 3, PixelUtils.dip2px(getActivity(), 15f));
        item_recy.setAdapter(adapter);
		// Hands the adapter to the base class so that load-more calls getPullupData.
		setBaseAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Item type LOCAL_CONTENT opens the issue detail; URL_CONTENT opens its link in a
                // browser. Other types, such as the EMPTY placeholder, ignore taps.
                switch (mList.get(position).getItemType()) {
                    // 普通期刊, 打开详情
                    case NewspaperListBean.LOCAL_CONTENT:
                        Intent intent = new Intent(getActivity(), NewspaperDetailActivity.class);
                        intent.putExtra("issueId", mList.get(position).getIssueId());
                        intent.putExtra("journalId", select.getJournalId());
                        intent.putExtra("title", mList.get(position).getIssueTitle());
                        intent.putExtra("banmain_name", banmain_name.getText().toString());
                        startActivity(intent);
                        break;
                    // 外部链接, 用浏览器打开
                    case NewspaperListBean.URL_CONTENT:
                        // A missing or unparsable link, or no app able to open it, ends here with
                        // a short notice instead of a crash.
                        try {
                            Intent linkIntent = new Intent();
                            linkIntent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(mList.get(position).getIssueLink());
                            linkIntent.setData(uri);
                            startActivity(linkIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("链接为空");
                        }
                        break;
                }
            }
        });
		// The receiver is registered on every view creation and unregistered in onDestroyView, so
		// each view holds one registration.
		registerBroadcastReceiver();
        // sList was created empty just above, so every view creation loads the journal list.
        if (sList.size() < 1) {
            initData();
        }
    }

	/**
	 * newnightMode 0 selects the day color; any other value selects the night color.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeNight")) {
                // Skips the update when the shared instance is missing or detached, because
                // getResources needs an attached fragment.
                if (instance != null && instance.isAdded()) {
                    if (SharedPreUtil.getInt("newnightMode", 0) == 0) {
                        item_recy.setBackgroundColor(getResources().getColor(R.color.scroll_bg));
                    } else {
                        item_recy.setBackgroundColor(getResources().getColor(R.color.scroll_bg_night));
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same color rule as the receiver on every resume, which also covers the first
        // display.
        if (SharedPreUtil.getInt("newnightMode", 0) == 0) {
            item_recy.setBackgroundColor(getResources().getColor(R.color.scroll_bg));
        } else {
            item_recy.setBackgroundColor(getResources().getColor(R.color.scroll_bg_night));
        }
    }

    /**
     * Pending journal-list request, kept so that a new pull-down or onPause can cancel it.
     */
    private Call tagCall;

    private void initData() {
        if (tagCall != null) {
            tagCall.cancel();
        }
        tagCall = RequestCenter.getKanwuList(getActivity(), new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String response) {
                // The response code picks the branch, and info holds the journal list.
                JsonFromServer<List<NewspaperSelect>> jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<List<NewspaperSelect>>>() {
                });

                switch (jsonFromServer.code) {
                    case MyException.SUCCESS:
                        // An empty journal list falls through to the placeholder below.
                        if (!jsonFromServer.info.isEmpty()) {
                            sList.clear();
                            sList.addAll(jsonFromServer.info);
                            // A journal chosen earlier is kept on refresh; only the first load
                            // picks the first journal.
                            if (select == null) {
                                select = sList.get(0);
                            }
                            getBanmianList();
                            break;
                        }

                    // Any other code clears the picker list and the journal name, shows the
                    // placeholder, and ends the refresh as a success.
                    default:
                        sList.clear();
                        banmain_name.setText("");
                        mList.clear();
                        // 必须做一个占位
                        NewspaperListBean bean = new NewspaperListBean();
                        bean.setIssueType(NewspaperListBean.EMPTY);
                        mList.add(bean);
                        // One column without the decoration lets the placeholder span the full
                        // width.
                        removeOption();
                        adapter.notifyDataSetChanged();
                        refreshComplete();
                        break;
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                sList.clear();
                banmain_name.setText("");
                mList.clear();
                // 必须做一个占位
                NewspaperListBean bean = new NewspaperListBean();
                bean.setIssueType(NewspaperListBean.EMPTY);
                mList.add(bean);
                removeOption();
                adapter.notifyDataSetChanged();
                // Ends the header refresh the same way refreshComplete does.
                pullDownrefreshFailure();
            }
        });
    }

    private void setOption() {
        // The decoration is removed before it is added, so running this again does not stack a
        // second copy.
        item_recy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        item_recy.removeItemDecoration(itemDecoration);
        item_recy.addItemDecoration(itemDecoration);
    }

    private void removeOption() {
        item_recy.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        item_recy.removeItemDecoration(itemDecoration);
    }

    private void getBanmianList() {
        // Needs select to be set; both callers set it before calling.
        banmain_name.setText(select.getJournalName());
        // This always asks for page 1 with page size SIZE_PAPER and takes pageIndex from the
        // response, so later pages continue from there.
        RequestCenter.getMeiqiList(getActivity(), select.getJournalId(), Contacts.SIZE_PAPER, 1, new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<PaperList> jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<PaperList>>() {
                });
                switch (jsonFromServer.code) {
                    case MyException.SUCCESS:
                        PaperList paperList = jsonFromServer.info;
                        // Replaces mList with the first page and switches the grid to three
                        // columns.
                        pageIndex = paperList.getPageNum();
                        mList.clear();
                        mList.addAll(paperList.getList());
                        setOption();
                        adapter.notifyDataSetChanged();
                        refreshComplete();
                        break;
                    // Any other code shows the placeholder but, unlike initData, keeps the journal
                    // name and the picker list.
                    default:
                        mList.clear();
                        // 必须做一个占位
                        NewspaperListBean bean = new NewspaperListBean();
                        bean.setIssueType(NewspaperListBean.EMPTY);
                        mList.add(bean);
                        removeOption();
                        adapter.notifyDataSetChanged();
                        refreshComplete();
                        break;
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                mList.clear();
                // 必须做一个占位
                NewspaperListBean bean = new NewspaperListBean();
                bean.setIssueType(NewspaperListBean.EMPTY);
                mList.add(bean);
                removeOption();
                adapter.notifyDataSetChanged();
                pullDownrefreshFailure();
            }
        });
    }

    @Override
    public void getPulldownData() {
        // Pull-down reloads the journal list as well as the issues, so newly added journals appear
        // too.
        initData();
    }

    @Override
    public void getPullupData() {
        // pageIndex moves forward before the request and is rolled back when the request fails,
        // so a retry asks for the same page.
        pageIndex++;
        RequestCenter.getMeiqiList(getActivity(), select.getJournalId(), Contacts.SIZE_PAPER, pageIndex, new DisposeDataListener() {

            @Override
            public void onSuccess(Headers headers, String response) {
                JsonFromServer<PaperList> jsonFromServer = JSONObject.parseObject(response, new TypeReference<JsonFromServer<PaperList>>() {
                });
                switch (jsonFromServer.code) {
                    case MyException.SUCCESS:
                        PaperList paperList = jsonFromServer.info;
                        mList.addAll(paperList.getList());
                        adapter.notifyDataSetChanged();
                        // A page shorter than SIZE_PAPER is treated as the last one. A page of
                        // exactly SIZE_PAPER items keeps load-more ready, while one item fewer
                        // ends it.
                        if (paperList.getList().size() < Contacts.SIZE_PAPER) {
                            pullUprefreshEnd();
                        } else {
                            // refreshComplete also closes the load-more state and rechecks
                            // CanDoLoadMore.
                            refreshComplete();
                        }
                        break;
                    case MyException.NODATA:
                        // 暂无记录, 到底了
                        pullUprefreshEnd();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                pageIndex--;
                pullUprefreshFailure();
            }
        });
    }

    @Override
    public boolean CanDoLoadMore() {
        // Load-more is allowed only once the list holds at least one full page. This gate is
        // checked after every refresh.
        return mList.size() >= Contacts.SIZE_PAPER;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_REQUEST && resultCode == SELECT_RESULT) {
            // 选择界设置完成后返回

            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                // Picking the journal already shown does nothing. Otherwise the list is emptied
                // and set to one column while the new journal's first page loads.
                if (select.getJournalId() != sList.get(position).getJournalId()) {
                    select = sList.get(position);
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    removeOption();
                    getBanmianList();
                }
            }
        }
    }

	/**
	 * From Android 13 on, the not-exported flag is passed to registerReceiver directly, and older
	 * versions go through ContextCompat. Either way the receiver is registered as not exported.
	 */
	@SuppressLint("WrongConstant")
	public void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("changeNight"); //夜间和日间模式
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending journal-list request when the fragment leaves the foreground.
        if (tagCall != null) {
            tagCall.cancel();
        }
    }

    @Override
    public boolean CanDoAutoRefresh() {
        // No automatic refresh on creation, because onViewCreated already starts loading.
        return false;
    }

    @Override
    public boolean CanDoRefresh() {
        return true;
    }

    @Override
    public int LayoutResId() {
        return R.layout.fragment_paper_list;
    }
}
