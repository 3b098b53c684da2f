/*
 * Supplies a new AntModel on every call, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.AntModel

internal object CreateGroup_bigAntModelFactory : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
