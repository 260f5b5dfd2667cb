/*
 * Text view that runs every setText through a styling step: when a non-empty regular expression
 * and a color are held, each match of the expression is wrapped in a span that paints it in that
 * color. The public setText override passes the text to a private helper. The helper builds a
 * SpannableStringBuilder, finds all matches and returns the builder for the superclass to display.
 * Empty text is returned unchanged.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiyStyleTextView extends AppCompatTextView {

    private String colorRegex = "";  // 正则表达式
    private int color = 0;
    /**
     * Match start offsets and matched strings are kept in parallel, so entry i of each list
     * describes the same match; both lists are cleared before each scan.
     */
    private ArrayList<Integer> indexArr = new ArrayList<>();
    private ArrayList<String> strArr = new ArrayList<>();

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DiyStyleTextView setColorRegex(String regex, int color) {
        this.colorRegex = regex;
        this.color = color;
        return this;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The false flag keeps the helper from calling super.setText itself, so the styled builder
        // reaches the superclass once, with the caller's buffer type.
        super.setText(setText(text, false), type);
    }

    private CharSequence setText(CharSequence text, Boolean setText) {
        SpannableStringBuilder spannableStringBuilder;
        if (!TextUtils.isEmpty(text)) {
            spannableStringBuilder = new SpannableStringBuilder(text);
        } else {
            if (setText) {
                super.setText(text);
            }
            return text;
        }
        if (!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear();
            strArr.clear();
            Pattern pattern = Pattern.compile(colorRegex);
            Matcher matcher = pattern.matcher(text);
            // Example: the regex \d+ over a12b3 records 12 at offset 1 and 3 at offset 4, which
            // gives spans over [1,3) and [4,5).
            while (matcher.find()) {
                strArr.add(matcher.group());
                indexArr.add(matcher.start());
            }
            for (int i = 0; i < indexArr.size(); i++) {
                int index = indexArr.get(i);
                String key = strArr.get(i);
                //设置要变色的文字
                spannableStringBuilder.setSpan(new TextViewClickSpan(key), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (setText) {
            super.setText(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    private class TextViewClickSpan extends ClickableSpan {

        public TextViewClickSpan(String url) {
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
        }
    }
}
