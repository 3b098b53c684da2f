/*
 * Returns a new AntModel on every invoke, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.model.AntModel

/**
 * AntModel 工厂类，用于创建 AntModel 实例
 */
private object ChangtingbaoSendAntModelFactory : Function0<AntModel> {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
