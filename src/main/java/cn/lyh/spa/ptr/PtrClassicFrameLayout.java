/*
 * Subclass of PtrFrameLayout that adds no behaviour; both constructors pass straight to the
 * parent, including the one that XML inflation uses.
 */
package cn.lyh.spa.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用在布局里的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
