// Stand-in for BigImageViewPager's OnBigImageLongClickListener: told of a long press on the image at a position.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(Activity activity, View view, int position);
}
