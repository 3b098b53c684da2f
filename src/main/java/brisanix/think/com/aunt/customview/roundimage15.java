/*
 * ImageView whose drawing is clipped to a rounded rectangle covering its full bounds. radiusDp()
 * supplies the radius in dp, and subclasses override only that method.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with corners rounded by radiusDp() (15 dp here; roundimage10/20/30 change only that).
 */
public class roundimage15 extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public roundimage15(Context context) {
        this(context, null);
    }

    public roundimage15(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public roundimage15(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected float radiusDp() {
        return 15;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts dp to pixels with the display density; for example, 15 dp at density 2 is 30
        // px.
        float r = radiusDp() * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, r, r, Path.Direction.CW);
        // Save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
