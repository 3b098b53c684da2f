package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image banner under the name most screens use; all behaviour is imagebanner2's.
 */
public class imagebanner extends imagebanner2 {
  public imagebanner(Context context) {
    super(context);
  }

  public imagebanner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public imagebanner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public interface OnBannerItemClickListener extends imagebanner2.OnBannerItemClickListener {
  }

  public interface OnBannerClickListener extends imagebanner2.OnBannerClickListener {
  }
}
