package brisanix.think.com.aunt.utils

import brisanix.think.com.aunt.model.UpdataModel

/**
 * Lazily creates the UpdataModel used by functionClass.updatamodel.
 */
internal object FunctionClassUpdatamodelFactory :()->UpdataModel{
    override fun invoke(): UpdataModel {
         // Each call builds a new UpdataModel. Nothing is cached here.
         return UpdataModel()
    }
}
