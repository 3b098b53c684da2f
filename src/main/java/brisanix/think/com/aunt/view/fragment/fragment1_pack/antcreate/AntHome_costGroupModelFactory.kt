/*
 * Supplies a new GroupModel on each call, usable as a no-argument factory function.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.GroupModel

// 委托工厂对象：为 groupModel 提供默认初始化
internal object AntHome_costGroupModelFactory : () -> GroupModel {
    override fun invoke() = GroupModel()
}
