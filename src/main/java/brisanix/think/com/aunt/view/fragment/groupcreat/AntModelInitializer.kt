/*
 * Supplies a fresh AntModel on each invoke call, as a zero-argument function.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.AntModel

internal object AntModelInitializer : Function0<AntModel>{
    override fun invoke(): AntModel {
           return AntModel()
    }

}
