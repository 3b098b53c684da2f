/*
 * Glide bitmap transformation that redraws an image with rounded corners at its own size and
 * ignores the requested output width and height. The radius is fixed in pixels at construction, dp
 * times the system display density. transform delegates to roundCrop, which paints the source
 * through a BitmapShader into a rounded rectangle on a pooled or newly made ARGB_8888 bitmap.
 */
package brisanix.think.com.aunt.customview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels for this instance.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        // The default radius is 4 dp; on a display with density 2.0 that is 8 px.
        this(4);
    }

    public GlideRoundTransform(int dp) {
        super();
        // Uses the density of the system resources rather than a Context's.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Reuse a same-sized bitmap from Glide's pool when one is available, otherwise allocate a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the source size exactly, so the CLAMP mode never has to extend
        // edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //TODO 如果圆角需要不通，就需要加点代码控制
    }
}
