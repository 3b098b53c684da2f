/*
 * Horizontal progress bar with a fixed range of 0 to 100, styled through the two-argument
 * constructor that the one-argument constructor also calls.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal 0-100 bar showing the download progress of an update.
 */
public class CBProgressBar extends ProgressBar {
    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Callers pass percentages; ProgressBar clamps values above 100.
        setMax(100);
    }
}
