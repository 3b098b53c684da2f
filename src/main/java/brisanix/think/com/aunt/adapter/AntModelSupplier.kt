/*
 * Supplies a fresh AntModel each time it is invoked.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

internal object AntModelSupplier : Function0<AntModel> {

    override fun invoke(): AntModel {
        return AntModel()
    }
}
