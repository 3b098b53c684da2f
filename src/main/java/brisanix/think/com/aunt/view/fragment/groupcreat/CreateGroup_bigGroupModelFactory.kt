/*
 * Supplies a new GroupModel on every call, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.GroupModel

internal object CreateGroup_bigGroupModelFactory : () -> GroupModel {
    override fun invoke(): GroupModel {
        return GroupModel()
    }
}
