/*
 * Supplies a fresh AntModel each time this factory function is invoked.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import brisanix.think.com.aunt.model.AntModel

object AntModelFactory : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
