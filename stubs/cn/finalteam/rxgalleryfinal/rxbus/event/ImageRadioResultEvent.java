// Stand-in for RxGalleryFinal's ImageRadioResultEvent: the one image picked, as a file path.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ImageRadioResultEvent {
    private final String path;

    public ImageRadioResultEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
