package brisanix.think.com.aunt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide image loading with placeholder and error images.
 */
public class Glideutils {

    /** Loads with the placeholder and error images, with neither the memory nor the disk cache. */
    public static void loadImageViewLoding_nocachallimge(Context context, String url, ImageView imageView, int loadingRes, int errorRes) {
        Glide.with(context).load(url).placeholder(loadingRes).error(errorRes)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
