/*
 * Extends LinearLayout so that system window insets are added to a base padding read from XML,
 * either on all sides or only on sides chosen by flags. The init block reads the flags and base
 * padding from the FitLinearLayout styleable, resolves shorthand attributes into four per-side
 * values, and applies them. fitSystemWindows then adds the insets on top of those stored values,
 * so edits to the mPadding fields show up when insets are next dispatched.
 */
package spa.lyh.cn.lib_utils.view.layout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import spa.lyh.cn.lib_utils.R

open class FitLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Per-side flags, consulted only when fitsSystemWindows is false.
     */
    var fitLeft = false
    var fitRight = false
    var fitTop = false
    var fitBottom = false

    /**
     * Base padding in pixels, kept apart from the view's actual padding so that insets are always
     * added to this base rather than to a previous result.
     */
    var mPaddingTop = 0
    var mPaddingBottom = 0
    var mPaddingLeft = 0
    var mPaddingRight = 0

    override fun fitSystemWindows(insets: Rect): Boolean {
        if(fitsSystemWindows) {
            // With fitsSystemWindows on, every inset is added whatever the flags say, e.g. a top
            // inset of 63 plus mPaddingTop 8 gives a top padding of 71.
            setPadding(insets.left + mPaddingLeft, insets.top + mPaddingTop, insets.right + mPaddingRight, insets.bottom + mPaddingBottom)
        }else {
            setPadding(if(fitLeft) insets.left + mPaddingLeft else mPaddingLeft,
                if(fitTop) insets.top + mPaddingTop else mPaddingTop,
                if(fitRight) insets.right + mPaddingRight else mPaddingRight,
                if(fitBottom) insets.bottom + mPaddingBottom else mPaddingBottom)
        }
        // Returning false leaves the insets unconsumed, so dispatch can go on to other views.
        return false
    }


    init {
        val array = attrs?.let { context.obtainStyledAttributes(attrs, R.styleable.FitLinearLayout) }
        if(array != null) {
            fitLeft = array.getBoolean(R.styleable.FitLinearLayout_fitLeft, false)
            fitRight = array.getBoolean(R.styleable.FitLinearLayout_fitRight, false)
            fitTop = array.getBoolean(R.styleable.FitLinearLayout_fitTop, false)
            fitBottom = array.getBoolean(R.styleable.FitLinearLayout_fitBottom, false)

            mPaddingTop = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingTop, 0)
            mPaddingBottom = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingBottom, 0)

            mPaddingLeft = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingLeft, 0)
            mPaddingRight = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingRight, 0)

            val paddingStart = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingStart, 0)
            val paddingEnd = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingEnd, 0)
            // In RTL, start maps to right and end maps to left.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // Only positive values override, so a start of 0 leaves the side's plain padding
                // value in place.
                if (paddingStart > 0) {
                    mPaddingRight = paddingStart
                }
                if (paddingEnd > 0) {
                    mPaddingLeft = paddingEnd
                }
            } else {
                if (paddingStart > 0) {
                    mPaddingLeft = paddingStart
                }
                if (paddingEnd > 0) {
                    mPaddingRight = paddingEnd
                }
            }

            // Check padding horizontal
            val paddingHorizontal = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingHorizontal, 0)
            // The horizontal, vertical and all-sides shorthands are read later and so override
            // per-side and start/end values, e.g. padding 4 with paddingTop 10 yields a top of 4.
            if (paddingHorizontal > 0) {
                mPaddingLeft = paddingHorizontal
                mPaddingRight = paddingHorizontal
            }

            // Check padding vertical
            val paddingVertical = array.getDimensionPixelSize(R.styleable.FitLinearLayout_paddingVertical, 0)
            if (paddingVertical > 0) {
                mPaddingTop = paddingVertical
                mPaddingBottom = paddingVertical
            }

            // Check padding of all
            val padding = array.getDimensionPixelSize(R.styleable.FitLinearLayout_padding, 0)
            if (padding > 0) {
                mPaddingTop = padding
                mPaddingBottom = padding
                mPaddingLeft = padding
                mPaddingRight = padding
            }

            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom)
            // The array is recycled once all values are read and is not touched afterwards.
            array.recycle()

        }
    }

}
