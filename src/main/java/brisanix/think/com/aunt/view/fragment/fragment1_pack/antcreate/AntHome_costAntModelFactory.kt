/*
 * Supplies a new AntModel on each call, usable as a no-argument factory function.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

// 委托工厂对象：为 antModel 提供默认初始化
internal object AntHome_costAntModelFactory : () -> AntModel {
    override fun invoke() = AntModel()
}
