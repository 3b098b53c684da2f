/*
 * ScrollView that forwards each scroll-position change to up to two optional listeners, one that
 * also receives the view and one that receives only the offsets. Each setter replaces the earlier
 * listener of its kind, and passing null removes it. Both listeners are called from
 * onScrollChanged after the superclass has handled the change.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its two optional listeners.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private OnObservableScrollViewScrollChanged onScrollChanged;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged listener) {
        this.onScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener that takes the view runs first, then the offsets-only one, and either may
        // be absent.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (onScrollChanged != null) {
            onScrollChanged.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }
}
