/*
 * Adds window insets as extra padding on top of a base padding resolved from XML attributes. The
 * init block computes that base into the four m-padding fields, and fitSystemWindows rebuilds the
 * live padding from them on each inset pass, so repeated passes replace rather than stack the
 * added amount. The fit flags pick which sides get insets when fitsSystemWindows is off.
 */
package spa.lyh.cn.lib_utils.view.layout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import spa.lyh.cn.lib_utils.R

open class FitConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Base padding in pixels, kept apart from the live padding; changing it shows only when
     * fitSystemWindows runs again.
     */
    var mPaddingTop: Int = 0
    var mPaddingBottom: Int = 0
    var mPaddingLeft: Int = 0
    var mPaddingRight: Int = 0
    /**
     * Per-side inset switches, consulted only when fitsSystemWindows is false.
     */
    var fitTop: Boolean = false
    var fitLeft: Boolean = false
    var fitRight: Boolean = false
    var fitBottom: Boolean = false

    //region methods
    protected override fun fitSystemWindows(insets: Rect): Boolean {
        // All four insets are added regardless of the fit flags, e.g. base top 8 plus inset 24
        // gives padding 32.
        if (fitsSystemWindows) {
            setPadding(
                mPaddingLeft + insets.left,
                mPaddingTop + insets.top,
                mPaddingRight + insets.right,
                mPaddingBottom + insets.bottom
            )
        } else {
            // With fitTop false, the top stays at its base 8.
            setPadding(
                if (fitLeft) mPaddingLeft + insets.left else mPaddingLeft,
                if (fitTop) mPaddingTop + insets.top else mPaddingTop,
                if (fitRight) mPaddingRight + insets.right else mPaddingRight,
                if (fitBottom) mPaddingBottom + insets.bottom else mPaddingBottom
            )
        }
        // False leaves the insets unconsumed, so dispatch continues to other views.
        return false
    }
    //endregion

    init {
        // Without attrs the whole block is skipped, so base paddings stay 0.
        var array: TypedArray? = null
        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs, R.styleable.FitConstraintLayout)
        }
        var mPaddingLR = 0
        var mPaddingTB = 0
        var mPaddingAll = 0
        var mPaddingStart = 0
        var mPaddingEnd = 0
        if (array != null) {
            fitLeft = array.getBoolean(R.styleable.FitConstraintLayout_fitLeft, false)
            fitRight = array.getBoolean(R.styleable.FitConstraintLayout_fitRight, false)
            fitTop = array.getBoolean(R.styleable.FitConstraintLayout_fitTop, false)
            fitBottom = array.getBoolean(R.styleable.FitConstraintLayout_fitBottom, false)
            mPaddingTop = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingTop, 0)
            mPaddingBottom = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingBottom, 0)
            mPaddingLeft = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingLeft, 0)
            mPaddingRight = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingRight, 0)
            mPaddingStart = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingStart, 0)
            mPaddingEnd = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingEnd, 0)
            // Start/end map to left/right depending on layout direction
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                // Overrides apply only when positive, so an explicit 0 cannot clear a side.
                if (mPaddingStart > 0) mPaddingRight = mPaddingStart
                if (mPaddingEnd > 0) mPaddingLeft = mPaddingEnd
            } else {
                if (mPaddingStart > 0) mPaddingLeft = mPaddingStart
                if (mPaddingEnd > 0) mPaddingRight = mPaddingEnd
            }
            // Later attributes win in order: sides, start/end, horizontal, vertical, padding; e.g.
            // paddingStart 10 with padding 4 ends as 4 everywhere.
            mPaddingLR = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingHorizontal, 0)
            if (mPaddingLR > 0) {
                mPaddingRight = mPaddingLR
                mPaddingLeft = mPaddingRight
            }
            mPaddingTB = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_paddingVertical, 0)
            if (mPaddingTB > 0) {
                mPaddingTop = mPaddingTB
                mPaddingBottom = mPaddingTop
            }
            mPaddingAll = array.getDimensionPixelSize(R.styleable.FitConstraintLayout_padding, 0)
            if (mPaddingAll > 0) {
                mPaddingTop = mPaddingAll
                mPaddingBottom = mPaddingTop
                mPaddingLeft = mPaddingBottom
                mPaddingRight = mPaddingLeft
            }
            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom)
            // Recycled only after the last read, since the array must not be used afterwards.
            array.recycle()
        }
    }
}
