package com.szqhyxj.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the list view of com.szqhyxj.superrecyclerview (no registry serves it): a plain
 * RecyclerView. Its pull-to-refresh and load-more are not reproduced; the app uses neither.
 */
public class SuperRecyclerView extends RecyclerView {
    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called once adapter and layout manager are set; the list then works as it is. */
    public void initialize() {
    }
}
