/*
 * Function object that returns a new UpdataModel on each invocation.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.UpdataModel

internal object UpdataModelFactory : () -> UpdataModel {
    override fun invoke() = UpdataModel()
}
