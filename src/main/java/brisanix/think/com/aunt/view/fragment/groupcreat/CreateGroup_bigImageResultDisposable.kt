/*
 * Receives the image picker's single-image result event and ignores it, because onEvent has an
 * empty body.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

class CreateGroup_bigImageResultDisposable : RxBusResultDisposable<ImageRadioResultEvent>() {
    override fun onEvent(event: ImageRadioResultEvent) {
    }
}
