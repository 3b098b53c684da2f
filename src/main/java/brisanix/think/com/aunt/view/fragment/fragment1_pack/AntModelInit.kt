/*
 * Supplies a new AntModel on every invoke, so it can serve as a factory function.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.AntModel

internal object AntModelInit : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
