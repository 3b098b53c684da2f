/*
 * Supplies a new AntModel each time it is invoked as a factory function.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

internal object AntModelInit : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
