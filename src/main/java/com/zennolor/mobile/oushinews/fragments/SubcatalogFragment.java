/*
 * Shows the sub-channels of one catalog id as swipeable tabs, each page a MainFragment for one
 * channel. The id comes from the arguments built by newInstance. onViewCreated finds the views,
 * builds one FragmentPagerAdapter over the titles and fragments lists, and calls getListData.
 * getListData requests the channel list, keeping one tracked request in tagCall. Each outcome
 * rebuilds both lists, sets the adapter again and re-links the TabLayout. The lists must stay
 * parallel: the adapter reads count, ids and titles from titles and pages from fragments, so both
 * change together through setNewFragments.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.entity.ChannelNew;
import com.zennolor.mobile.oushinews.entity.JsonFromServer;
import com.zennolor.mobile.oushinews.entity.MyException;
import com.zennolor.mobile.oushinews.http.RequestCenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

import spa.lyh.cn.lib_https.exception.OkHttpException;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

public class SubcatalogFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Long id;//栏目id

    private List<ChannelNew> titles;
    /**
     * Index i holds the page for titles.get(i); only setNewFragments refills it.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private TabLayout tab;
    private ViewPager viewPager;
    private TextView refresh;
    private RelativeLayout rl_error;
    private RelativeLayout rl_channel;

    /**
     * Holds the latest channel request so a reload or view teardown can cancel it.
     */
    private Call tagCall;

    /**
     * An empty public constructor lets the framework recreate the fragment; arguments travel
     * through the Bundle instead.
     */
    public SubcatalogFragment() {
    }


    public static SubcatalogFragment newInstance(Long param1, String param2) {
        SubcatalogFragment fragment = new SubcatalogFragment();
        Bundle args = new Bundle();
        // param1 is unboxed here, so passing null throws NullPointerException.
        args.putLong(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_sub_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tab = view.findViewById(R.id.tab);
        //在tab之间显示竖向分隔线
        LinearLayout tabStrip = (LinearLayout) tab.getChildAt(0);
        // SHOW_DIVIDER_MIDDLE draws a divider only between tabs, not before the first or after the
        // last.
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical));
        tab.getViewTreeObserver();
        viewPager = view.findViewById(R.id.vp);
        refresh = view.findViewById(R.id.refresh);
        // Without arguments id stays null and is passed as null to the request.
        if (getArguments() != null){
            id = getArguments().getLong(ARG_PARAM1);
        }
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_error and rl_channel are assigned a few lines below, before any click can
                // arrive; the views stay hidden until a response shows them again.
                rl_error.setVisibility(View.GONE);
                rl_channel.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                getListData();
            }
        });

        rl_error = view.findViewById(R.id.rl_error);
        rl_channel = view.findViewById(R.id.rl_channel);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        //设置adapter
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // The count comes from titles, so fragments must hold the same number of entries.
                return titles.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Pages are kept by channel, so a reload with other channels builds new pages.
                return titles.get(position).channelId;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                String channelName = titles.get(position).channelName;
                // Two-character names get two spaces after each character and are then trimmed, so
                // "AB" becomes "A  B"; other lengths are returned unchanged. A null channelName
                // throws here.
                return channelName.length() == 2 ? channelName.replaceAll("(.{1})", "$1  ").trim() : channelName;
            }
        };
        getListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tagCall != null) {
            tagCall.cancel();
        }
    }

    /**
     * 设置新的fragments
     */
    private void setNewFragments() {
        // Cleared before rebuilding, then one new MainFragment per title is created in the same
        // order.
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = MainFragment.newInstance(titles.get(i).channelId, titles.get(i).channelName);
            fragments.add(fragment);
        }
    }

    public void getListData() {
        // A reload cancels the earlier call, so only the newest request is tracked.
        if (tagCall != null){
            tagCall.cancel();
        }
        tagCall = RequestCenter.getSubcatalogNewsChannel(id, getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Headers headers, String result) {
                // The TypeReference keeps the generic type, so info is parsed as a list of
                // ChannelNew rather than raw JSON.
                JsonFromServer<List<ChannelNew>> serviceResponse = JSONObject.parseObject(result, new TypeReference<JsonFromServer<List<ChannelNew>>>() {
                });
                // On a non-success code the lists are emptied and the pager is shown with zero
                // tabs; the error layout stays hidden.
                if (serviceResponse.code != MyException.SUCCESS) {
                    rl_error.setVisibility(View.GONE);
                    rl_channel.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    titles.clear();
                    setNewFragments();
                    // Setting the adapter again makes the ViewPager read count and pages anew, and
                    // setupWithViewPager rebuilds the tabs from getPageTitle.
                    viewPager.setAdapter(fragmentPagerAdapter);
                    tab.setupWithViewPager(viewPager);
                    // Keeps up to three pages on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setCurrentItem(0);

                    return;
                }
                rl_error.setVisibility(View.GONE);
                rl_channel.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                // info must be non-null, since addAll below throws NullPointerException on null.
                List<ChannelNew> response = serviceResponse.info;

                titles.clear();
                titles.addAll(response);
                setNewFragments();
                viewPager.setAdapter(fragmentPagerAdapter);
                tab.setupWithViewPager(viewPager);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setCurrentItem(0);

                // Clearing first drops every listener registered so far, including the one
                // setupWithViewPager just added. Adding one TabLayoutOnPageChangeListener then
                // keeps the tab selection in step with swipes without stacking listeners over
                // repeated loads.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
            }

            @Override
            public void onFailure(OkHttpException okHttpException) {
                // A network failure takes the same steps as a non-success code: empty lists, zero
                // tabs and a hidden error layout.
                rl_error.setVisibility(View.GONE);
                rl_channel.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                titles.clear();
                setNewFragments();
                viewPager.setAdapter(fragmentPagerAdapter);
                tab.setupWithViewPager(viewPager);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setCurrentItem(0);
            }
        });
    }
}
