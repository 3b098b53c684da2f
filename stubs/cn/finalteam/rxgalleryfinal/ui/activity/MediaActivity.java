// Stand-in for RxGalleryFinal's gallery screen: hands on to the system image picker, saves the pick (centre-cropped to the ratio) as a JPEG and reports its path.
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Hands on to the system image picker, then on a worker thread decodes the pick at no more than
 * 2048 pixels a side, centre-crops it to the requested ratio, saves it as a JPEG under the cache
 * folder, and reports the path to the subscriber and, when crop was asked, to the crop listener.
 * Unlike the library, it shows no gallery grid of its own and no interactive crop screen; the crop
 * is fixed to the centre.
 */
public class MediaActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
        if (pick.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final RxGalleryFinal request = RxGalleryFinal.getOpened();
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null || request == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = save(uri, request.getCropRatio());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) deliver(request, path);
                        finish();
                    }
                });
            }
        }).start();
    }

    private void deliver(RxGalleryFinal request, String path) {
        if (request.getSubscriber() != null) request.getSubscriber().onNext(new ImageRadioResultEvent(path));
        if (request.isCrop() && RxGalleryListener.getInstance().getRadioImageCheckedListener() != null) {
            RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(path);
        }
    }

    /** Decodes the picked image (at most MAX_SIDE a side), crops its centre to ratio (width/height, 0 = none) and writes a JPEG. */
    private String save(Uri uri, float ratio) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) return null;
            if (ratio > 0) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = Math.max(1, Math.min(w, Math.round(h * ratio)));
                int ch = Math.max(1, Math.min(h, Math.round(cw / ratio)));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            File dir = new File(getCacheDir(), "rxgallery");
            dir.mkdirs();
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
