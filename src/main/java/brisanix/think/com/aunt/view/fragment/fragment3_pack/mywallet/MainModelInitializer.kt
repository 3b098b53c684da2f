/*
 * A zero-argument factory that builds a new MainModel on each invoke.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import brisanix.think.com.aunt.model.MainModel

internal object MainModelInitializer: () -> MainModel {
    override fun invoke() = MainModel()
}
