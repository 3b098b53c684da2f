/*
 * Renders views into bitmaps, writes bitmaps as JPEG files, saves downloaded pictures to the
 * gallery, hides the soft keyboard and runs a three-step area picker. Every file write goes
 * through writeJpeg at quality 90, and a thrown IOException becomes a null path or a failure
 * toast. The saveImg variants all end in saveImg2, which loads the URL with Glide and hands the
 * bitmap to savebitmaptofile.
 */
package brisanix.think.com.aunt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import brisanix.think.com.aunt.aboutPage.MyApplication;
import brisanix.think.com.aunt.bean.JsonBean;

/**
 * Bitmap, file and keyboard helpers for the share, poster and picture screens.
 */
public class utils_java {

    /** Draws a view, a scroll view with all of its content, into a bitmap. */
    public static Bitmap getScrollViewBitmap(View view) {
        // ScrollView is a FrameLayout, so for it the height is the sum of its children's heights
        // and content scrolled out of sight is included; children of 400 and 900 px give a 1300 px
        // bitmap.
        int height = 0;
        if (view instanceof FrameLayout) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        } else {
            height = view.getHeight();
        }
        // Both sizes are kept at least 1 because Bitmap.createBitmap throws for zero, as for a
        // view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** Writes the bitmap to a file for a WeChat image share and answers its path. */
    public static String sharebitmap2pathToweix(Bitmap bitmap, Context context) {
        // With no external cache dir the internal cache is used; the millisecond timestamp gives
        // shares made at different times different files.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "share_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** JPEG bytes of the bitmap, below the 32 KB WeChat allows for a thumbnail. */
    public static byte[] bitmapBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, 90, 80 and so on down to 10, stopping at the first result of 32768
        // bytes or less; reset drops the previous attempt. If quality 10 is still larger, those
        // bytes are returned anyway.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 0);
        // Recycling follows the last compress, so a caller passing true must not use the bitmap
        // afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static void hideInput(Context context, Activity activity) {
        // peekDecorView does not create the decor, so before the window has one nothing is hidden.
        View decor = activity.getWindow().peekDecorView();
        if (decor != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }

    /** Writes the bitmap as a JPEG named name into the cache and answers the file's path. */
    public String compressImage2(Context context, Bitmap bitmap, String name) {
        // The same name maps to the same file, so a later call overwrites the earlier image.
        File file = new File(context.getCacheDir(), name + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** The bitmap drawn over a background of the given colour resource. */
    public Bitmap getBitmapByBg(Bitmap bitmap, int colorRes) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The colour fills the canvas first, so transparent pixels of the bitmap show it once the
        // result is saved as a JPEG, which has no alpha.
        canvas.drawColor(ContextCompat.getColor(MyApplication.Companion.getA(), colorRes));
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }

    public void saveImg(Context context, String url) {
        // The file name comes from MyMD5Util.encrypt of the URL.
        saveImg2(context, url, MyMD5Util.encrypt(url));
    }

    public void saveImg_ctb(Context context, String url) {
        saveImg(context, url);
    }

    public void saveImgbookdetailnew(Context context, String url) {
        saveImg(context, url);
    }

    /** Loads the picture at url and saves it to the gallery as name. */
    public void saveImg2(final Context context, String url, final String name) {
        // Glide loads asynchronously; the outcome is reported only through the target's callbacks.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                savebitmaptofile(context, resource, name);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Show_toast.showText(context, "保存失败");
            }
        });
    }

    /** Saves the bitmap into the pictures folder, tells the gallery and shows the outcome. */
    public void savebitmaptofile(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Sp.INSTANCE.getFile_foloder());
        File file = new File(dir, name + ".jpg");
        // mkdirs returns false when the folder already exists, so isDirectory lets that case go on
        // to the write.
        if (dir.mkdirs() || dir.isDirectory()) {
            if (writeJpeg(bitmap, file)) {
                // The scan broadcast makes the gallery pick up the new file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Show_toast.showText(context, "保存成功");
                return;
            }
        }
        // Reached when the folder cannot be made or the write throws.
        Show_toast.showText(context, "保存失败");
    }

    /**
     * Lets the user pick a province, then a city, then an area, and broadcasts the choice on
     * Sp.updata_area as "province,city,area" in "tx".
     */
    public void showPickerView(final Activity activity, final List<JsonBean> provinces,
                               final ArrayList<ArrayList<String>> cities,
                               final ArrayList<ArrayList<ArrayList<String>>> areas) {
        // cities and areas must be parallel to provinces: cities.get(p) and areas.get(p).get(c)
        // must exist for each offered province p and city c.
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        // Each tap opens the next list; picking province 2, city 0, area 5 sends the names at
        // provinces[2], cities[2][0] and areas[2][0][5], joined with commas.
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int p) {
                final List<String> cityNames = cities.get(p);
                new AlertDialog.Builder(activity).setItems(cityNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int c) {
                        final List<String> areaNames = areas.get(p).get(c);
                        new AlertDialog.Builder(activity).setItems(areaNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int a) {
                                Intent intent = new Intent(Sp.INSTANCE.getUpdata_area());
                                intent.putExtra("tx", provinces.get(p).getName() + "," + cityNames.get(c) + "," + areaNames.get(a));
                                activity.sendBroadcast(intent);
                            }
                        }).show();
                    }
                }).show();
            }
        }).show();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        // The stream is closed on both paths; true is returned whenever no IOException is thrown,
        // whatever compress returns.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
