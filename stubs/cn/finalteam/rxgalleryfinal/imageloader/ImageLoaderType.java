// Stand-in for RxGalleryFinal's ImageLoaderType: the image loader a gallery is asked to use (the picker hand-on shows none itself).
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    UNIVERSAL
}
