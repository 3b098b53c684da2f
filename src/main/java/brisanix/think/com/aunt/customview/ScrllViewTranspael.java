package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll changes, so a screen can fade its title bar in as it scrolls.
 */
public class ScrllViewTranspael extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private boolean needScroll = true;

    public ScrllViewTranspael(Context context) {
        super(context);
    }

    public ScrllViewTranspael(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrllViewTranspael(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * false stops this view from taking touches from its children, so an inner list scrolls instead.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return needScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrllViewTranspael scrollView, int x, int y, int oldx, int oldy);
    }
}
