/*
 * Gives a MotionLayout a base padding taken from XML and adds window insets to it on the sides you
 * choose. The constructor reads the fit flags and padding attributes, resolves them into the four
 * mPadding fields and applies them. fitSystemWindows rebuilds the padding from those fields each
 * time insets arrive. To change the base padding, change the fields, because a plain setPadding is
 * replaced on the next inset pass.
 */
package spa.lyh.cn.lib_utils.view.layout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import spa.lyh.cn.lib_utils.R

open class FitMotionLayout:MotionLayout {
    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyle:Int):super(context,attrs,defStyle){
        // With no attributes, nothing is read: every flag stays false and every base padding stays
        // 0.
        val typeArray = if (attrs==null) {
            null
        }else {
            context.obtainStyledAttributes(attrs,R.styleable.FitMotionLayout)
        }
        typeArray?.apply {
            fitLeft = getBoolean(R.styleable.FitMotionLayout_fitLeft,false)
            fitRight = getBoolean(R.styleable.FitMotionLayout_fitRight,false)
            fitTop = getBoolean(R.styleable.FitMotionLayout_fitTop,false)
            fitBottom = getBoolean(R.styleable.FitMotionLayout_fitBottom,false)

            // Sides resolve from lowest to highest priority: single sides, then start/end, then
            // horizontal or vertical, then padding. A value of 0 counts as unset, so it never
            // overrides.
            mPaddingTop = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingTop,0)
            mPaddingBottom = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingBottom,0)
            mPaddingLeft = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingLeft,0)
            mPaddingRight = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingRight,0)
            var tmpLeft= getDimensionPixelSize(R.styleable.FitMotionLayout_paddingStart,0)
            var tmpRight = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingEnd,0)
            // In right-to-left layout, start maps to right and end maps to left. For example,
            // paddingStart 8 in RTL gives right 8.
            if (layoutDirection==View.LAYOUT_DIRECTION_RTL) {
                //是否是从右到左布局
                if (tmpLeft>0) {
                    mPaddingRight = tmpLeft
                }
                if (tmpRight>0) {
                    mPaddingLeft = tmpRight
                }
            }else {
                if (tmpLeft>0) {
                    mPaddingLeft = tmpLeft
                }
                if (tmpRight>0) {
                    mPaddingRight = tmpRight
                }
            }
            tmpLeft = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingHorizontal,0)
            if (tmpLeft>0) {
                mPaddingLeft = tmpLeft
                mPaddingRight = tmpLeft
            }
            tmpLeft = getDimensionPixelSize(R.styleable.FitMotionLayout_paddingVertical,0)
            if (tmpLeft>0) {
                mPaddingTop = tmpLeft
                mPaddingBottom = tmpLeft
            }
            // Example: paddingLeft 4 and paddingHorizontal 6, then padding 10, make all four sides
            // 10.
            tmpLeft = getDimensionPixelSize(R.styleable.FitMotionLayout_padding,0)
            if (tmpLeft>0) {
                mPaddingTop = tmpLeft
                mPaddingBottom = tmpLeft
                mPaddingLeft = tmpLeft
                mPaddingRight = tmpLeft
            }
            // Applies the base padding at once, so the view is padded before any insets are
            // dispatched.
            setPadding(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom)
            recycle()
        }
    }

    /**
     * The fit flags only matter when fitsSystemWindows is off. The mPadding fields are the pixel
     * base that insets are added to.
     */
    var fitLeft = false
    var fitRight = false
    var fitBottom = false
    var fitTop = false
    var mPaddingTop = 0
    var mPaddingBottom = 0
    var mPaddingLeft = 0
    var mPaddingRight =0

    override fun fitSystemWindows(insets: Rect): Boolean {
        // When fitsSystemWindows is on, all four sides get their inset and the fit flags are
        // ignored.
        if (this.fitsSystemWindows) {
            setPadding(
                insets.left + mPaddingLeft,
                insets.top + mPaddingTop,
                insets.right + mPaddingRight,
                insets.bottom + mPaddingBottom
            )
        }else {
            // Example: top inset 24, mPaddingTop 8 and fitTop true give top padding 32. With
            // fitTop false, the top padding is just 8.
            setPadding(
                if (fitLeft) insets.left + mPaddingLeft else mPaddingLeft,
                if (fitTop) insets.top + mPaddingTop else mPaddingTop,
                if (fitRight) insets.right + mPaddingRight else mPaddingRight,
                if (fitBottom) insets.bottom + mPaddingBottom else mPaddingBottom)
        }
        // Returning false leaves the insets unconsumed, so dispatch carries on to other views.
        return false
    }
}
