/*
 * Supplies a new AntModel on every call as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.AntModel

internal object BookIntroduceAntModel : () -> AntModel {
    override fun invoke(): AntModel = AntModel()
}
