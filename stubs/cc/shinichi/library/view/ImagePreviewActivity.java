// Stand-in for BigImageViewPager's preview screen: shows the started ImagePreview's images from its index; swipe pages, tap or drag closes, long press reports.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows the last started ImagePreview one image at a time, each page decoded on its own new thread
 * and scaled to about screen size, with no cache; a sideways fling pages, a vertical fling or a
 * tap closes, and a long press calls the listener. Unlike the library's screen, it has no pinch
 * zoom, no sliding pager between images and no download button.
 */
public class ImagePreviewActivity extends Activity {
    private ImagePreview preview;
    private List<String> images;
    private int index;
    private ImageView imageView;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = ImagePreview.getStarted();
        if (preview == null || preview.getImageList().isEmpty()) {
            finish();
            return;
        }
        images = preview.getImageList();
        index = Math.max(0, Math.min(preview.getIndex(), images.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        final GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                finish();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (preview.getBigImageLongClickListener() != null) {
                    preview.getBigImageLongClickListener().onLongClick(ImagePreviewActivity.this, imageView, index);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    int next = index + (vx < 0 ? 1 : -1);
                    if (next >= 0 && next < images.size()) {
                        index = next;
                        showCurrent();
                    }
                } else if ((vy > 0 && preview.isEnableDragClose()) || (vy < 0 && preview.isEnableUpDragClose())) {
                    finish();
                }
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        indicator.setText((index + 1) + "/" + images.size());
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        imageView.setImageDrawable(null);
        final int shown = index;
        final String source = images.get(shown);
        final int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source, maxSide);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shown == index && bitmap != null) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /** Reads a web address, content: or file: URI, or plain path, scaled down to about the screen size. */
    private Bitmap load(String source, int maxSide) {
        try {
            InputStream in;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                in = new URL(source).openStream();
            } else if (source.startsWith("content:")) {
                in = getContentResolver().openInputStream(Uri.parse(source));
            } else {
                in = new FileInputStream(source.replaceFirst("^file:/*", "/"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
