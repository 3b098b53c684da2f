/*
 * Acts as a TextView that always reports itself focused, so a marquee scrolls without the view
 * holding real focus.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class marqueetext extends androidx.appcompat.widget.AppCompatTextView {
  public marqueetext(Context context) {
    super(context);
  }

  public marqueetext(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public marqueetext(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    // Delegates only; because isFocused is fixed, real focus changes do not stop the marquee.
    super.onFocusChanged(focused, direction, previouslyFocusedRect);

  }

  @Override
  public boolean isFocused() {
    //始终视为获得焦点，这样跑马灯才会滚动
    return true;
  }
}
