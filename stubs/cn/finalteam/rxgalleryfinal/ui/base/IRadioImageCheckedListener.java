// Stand-in for RxGalleryFinal's IRadioImageCheckedListener: told the path of the picked and cropped image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    default boolean isActivityFinish() {
        return true;
    }
}
