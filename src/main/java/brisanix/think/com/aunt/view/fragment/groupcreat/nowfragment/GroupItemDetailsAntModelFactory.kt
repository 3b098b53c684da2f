/*
 * Supplies a new AntModel each time it is invoked, for code that expects a no-argument AntModel
 * provider.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import brisanix.think.com.aunt.model.AntModel

internal object GroupItemDetailsAntModelFactory : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()

    }

}
