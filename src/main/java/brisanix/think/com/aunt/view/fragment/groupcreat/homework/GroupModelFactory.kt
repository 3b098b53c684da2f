/*
 * Supplies a new GroupModel instance every time this factory function is invoked.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import brisanix.think.com.aunt.model.GroupModel

object GroupModelFactory : () -> GroupModel {
    override fun invoke(): GroupModel {
        return GroupModel()
    }
}
