/*
 * Supplies a new AntModel on each call, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.model.AntModel

internal object BookcaseDetailAntModelFactory : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
