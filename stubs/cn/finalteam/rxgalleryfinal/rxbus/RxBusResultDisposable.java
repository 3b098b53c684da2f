// Stand-in for RxGalleryFinal's RxBusResultDisposable: a subscriber told of the gallery's result event.
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T t);

    public final void onNext(T t) {
        onEvent(t);
    }
}
