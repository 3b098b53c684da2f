package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Title bar of a screen: a horizontal row holding the back button, title and actions its layout
 * puts inside; screens look those children up through it.
 */
public class Topnavigationbar extends LinearLayout {
    public Topnavigationbar(Context context) {
        this(context, null);
    }

    public Topnavigationbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
