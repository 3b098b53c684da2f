/*
 * Supplies a new MainModel on each call, usable as a no-argument factory function.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.MainModel

// 委托工厂对象：为 Mainmodel 提供默认初始化
internal object AntHome_costMainModelFactory : () -> MainModel {
    override fun invoke() = MainModel()
}
