/*
 * Cycles one-line, ellipsized TextViews with a fade, one line every three seconds; startMarquee
 * replaces every line and restarts the flipping.
 */
package com.fentavik.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its lines one after another in a single row, moving on by itself.
 */
public class SmoothMarqueeView extends ViewFlipper {

    public SmoothMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds, so each line stays three seconds.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startMarquee(List<String> lines) {
        // Stopping and clearing first makes a repeated call replace the lines instead of appending
        // them; an empty list leaves nothing to flip.
        stopFlipping();
        removeAllViews();
        for (String line : lines) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(line);
            addView(textView);
        }
        startFlipping();
    }
}
