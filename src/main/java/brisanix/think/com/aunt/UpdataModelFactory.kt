/*
 * A singleton function object that builds a new UpdataModel on every call, usable wherever a
 * createUpdataModel is expected.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.model.UpdataModel

typealias createUpdataModel = () -> UpdataModel

object UpdataModelFactory : createUpdataModel{
    override fun invoke(): UpdataModel {
        return UpdataModel()
    }

}
