/*
 * Supplies a fresh GroupModel on each invoke call, as a zero-argument function.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.GroupModel

internal object GroupModelInitializer : Function0<GroupModel>{
    override fun invoke(): GroupModel {
           return GroupModel()
    }

}
