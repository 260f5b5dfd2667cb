/*
 * TextView that draws a solid bar along its bottom edge in the text's default color. It reserves
 * the bar's height as extra bottom padding so the bar does not sit on top of the text.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 底部绘制下划线的TextView，下划线颜色与文字颜色一致
 */
public class UnderlineTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint();
    /**
     * 下划线高度
     */
    private int mUnderlineHeight = 0;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The bar height is 2dp converted to pixels and truncated by the int cast, e.g. 6px at a
        // density of 3.0.
        mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call adds the bar height to the bottom value given, e.g. 8px becomes 14px with a
        // 6px bar.
        super.setPadding(left, top, right, bottom + mUnderlineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn after the text, across the full width in the reserved bottom strip. It
        // uses the text's default-state color, so pressed or disabled colors don't change it.
        super.onDraw(canvas);

        // 把画笔颜色设置成文字颜色
        mPaint.setColor(getTextColors().getDefaultColor());

        // 在底部绘制下划线
        canvas.drawRect(0, getHeight() - mUnderlineHeight, getWidth(), getHeight(), mPaint);
    }

}
