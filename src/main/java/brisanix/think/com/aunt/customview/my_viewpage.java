/*
 * Acts as a ViewPager whose measure pass only delegates, so it lays out exactly like the stock
 * pager.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class my_viewpage extends ViewPager {
  public my_viewpage(Context context) {
    super(context);
  }
  public my_viewpage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

}
