/*
 * A zero-argument factory that builds a new fragment3Model on each invoke.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import brisanix.think.com.aunt.model.fragment3Model

internal object Fragment3ModelInitializer: () -> fragment3Model {
    override fun invoke() = fragment3Model()
}
