/*
 * Backs a sticky-header list of dialing codes. The constructor splits every string-array entry
 * into a row of letter, name and code. getView shows the name and the code with a plus sign, while
 * getHeaderView and getHeaderId group the rows under their letter. Tapping a row sets the activity
 * result with country and number extras and finishes the activity, so context must be the Activity
 * that shows the list.
 */
package com.zennolor.mobile.oushinews.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;
import com.zennolor.mobile.oushinews.http.Contacts;
import com.zennolor.mobile.oushinews.myview.stickylistheaders.StickyListHeadersAdapter;

/**
 * 国家和地区的电话区号, 按首字母分组 (数据见 R.array.countries, 每项 "字母|名称|区号");
 * 点一行把 country 和 number 返回给打开它的页面 (结果码 Contacts.CHOOSE_COUNTRY_ACTION_CODE)
 */
public class CountryAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private final String[][] countries;

    public CountryAdapter(Context context) {
        this.context = context;
        String[] items = context.getResources().getStringArray(R.array.countries);
        countries = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            // The pipe is escaped because split takes a regular expression; an entry with fewer
            // than three fields makes getView fail with an index error for that row.
            countries[i] = items[i].split("\\|");
        }
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row and installs a new click
        // listener on it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        ((TextView) view.findViewById(R.id.country_name)).setText(countries[position][1]);
        ((TextView) view.findViewById(R.id.country_number)).setText("+" + countries[position][2]);
        view.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("country", countries[position][1]);
            intent.putExtra("number", countries[position][2]);
            ((Activity) context).setResult(Contacts.CHOOSE_COUNTRY_ACTION_CODE, intent);
            ((Activity) context).finish();
        });
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) LayoutInflater.from(context).inflate(R.layout.item_country_header, parent, false);
        header.setText(countries[position][0]);
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the letter field's first char taken as a number, for example 'A' gives
        // 65; adjacent rows with the same first char share one header.
        return countries[position][0].charAt(0);
    }
}
