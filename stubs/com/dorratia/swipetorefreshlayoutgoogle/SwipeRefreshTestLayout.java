/*
 * Stand-in for the swipetorefreshlayoutgoogle library: the support SwipeRefreshLayout with the
 * listener type the home tab implements.
 */
package com.dorratia.swipetorefreshlayoutgoogle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshTestLayout extends SwipeRefreshLayout {

    public interface j {
        void onRefresh();
    }

    public SwipeRefreshTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final j listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
