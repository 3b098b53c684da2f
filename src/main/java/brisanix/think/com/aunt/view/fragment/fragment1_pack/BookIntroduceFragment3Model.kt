/*
 * Supplies a new fragment3Model on every call as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.fragment3Model

internal object BookIntroduceFragment3Model : () -> fragment3Model {
    override fun invoke(): fragment3Model = fragment3Model()
}
