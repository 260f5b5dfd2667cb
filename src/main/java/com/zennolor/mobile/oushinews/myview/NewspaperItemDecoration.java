/*
 * Spaces grid items so that every column gets an equal share of the horizontal gap and each item
 * gets verticalSpace above it; column must be positive.
 */
package com.zennolor.mobile.oushinews.myview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewspaperItemDecoration extends RecyclerView.ItemDecoration{

    private int verticalSpace;
    private int horizontalSpace;
    private int column;

    public NewspaperItemDecoration(int horizontalSpace, int column, int verticalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int i=(horizontalSpace*(column+1))/column;
        // Example: a space of 30 with 3 columns gives i=40; columns 0, 1 and 2 get left/right
        // offsets of 30/10, 20/20 and 10/30.
        outRect.left=horizontalSpace* (position % column+1)- position % column*i;
        outRect.right=i*(position % column+1)-horizontalSpace*(position % column+1);


        outRect.top=verticalSpace;


    }
}
