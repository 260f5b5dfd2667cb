/*
 * Exposes the holder's item view, layout position and view type as overridable members for
 * subclasses.
 */
package com.zennolor.mobile.oushinews.holder

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class NBViewHolder(view: View) : BaseViewHolder(view) {
    open fun getItemView(): View = itemView
    open val itemPosition: Int
        get() = layoutPosition
    open val itemType: Int
        get() = itemViewType
}
