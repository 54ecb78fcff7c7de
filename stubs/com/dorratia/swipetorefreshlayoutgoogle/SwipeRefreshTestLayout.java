/*
 * Stand-in for the swipetorefreshlayoutgoogle library: the support SwipeRefreshLayout under the
 * library's name.
 */
package com.dorratia.swipetorefreshlayoutgoogle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshTestLayout extends SwipeRefreshLayout {

    public SwipeRefreshTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
