// Stand-in for RxGalleryFinal: picks one image through the system picker (ui.activity.MediaActivity), crops it to the asked ratio and hands its path back.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import com.yalantis.ucrop.model.AspectRatio;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {
    /** The request that opened the gallery last; MediaActivity reads it. */
    private static RxGalleryFinal opened;

    private final Context context;
    private boolean crop;
    private AspectRatio aspectRatio;
    private RxBusResultDisposable<ImageRadioResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public static RxGalleryFinal getOpened() {
        return opened;
    }

    /** Images are the only kind this stand-in picks. */
    public RxGalleryFinal image() {
        return this;
    }

    /** One image is the only count this stand-in picks. */
    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
        if (aspectRatios != null && selectedByDefault >= 0 && selectedByDefault < aspectRatios.length) {
            aspectRatio = aspectRatios[selectedByDefault];
        }
        return this;
    }

    /** The system picker shows the images, so no loader is needed. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

    /** Width over height of the crop, or 0 for none. */
    public float getCropRatio() {
        if (!crop || aspectRatio == null || aspectRatio.getAspectRatioY() <= 0) return 0;
        return aspectRatio.getAspectRatioX() / aspectRatio.getAspectRatioY();
    }

    public RxBusResultDisposable<ImageRadioResultEvent> getSubscriber() {
        return subscriber;
    }

    public void openGallery() {
        opened = this;
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
