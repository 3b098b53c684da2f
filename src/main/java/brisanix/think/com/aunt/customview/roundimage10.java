/*
 * Rounded-corner image that keeps roundimage15's clipping and changes only the corner radius.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * roundimage15 with 10 dp corners.
 */
public class roundimage10 extends roundimage15 {
    public roundimage10(Context context) {
        super(context);
    }

    public roundimage10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public roundimage10(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float radiusDp() {
        return 10;
    }
}
