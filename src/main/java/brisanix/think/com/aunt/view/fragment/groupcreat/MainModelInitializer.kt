/*
 * Supplies a fresh MainModel on each invoke call, as a zero-argument function.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.MainModel

internal object MainModelInitializer : Function0<MainModel>{
    override fun invoke(): MainModel {
        return MainModel()
    }

}
