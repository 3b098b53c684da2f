/*
 * Rounded-corner image that keeps roundimage15's clipping and changes only the corner radius.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * roundimage15 with 20 dp corners.
 */
public class roundimage20 extends roundimage15 {
    public roundimage20(Context context) {
        super(context);
    }

    public roundimage20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public roundimage20(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float radiusDp() {
        return 20;
    }
}
