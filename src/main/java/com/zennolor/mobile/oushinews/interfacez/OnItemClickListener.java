/*
 * Callback that reports a tapped view together with its position.
 */
package com.zennolor.mobile.oushinews.interfacez;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
