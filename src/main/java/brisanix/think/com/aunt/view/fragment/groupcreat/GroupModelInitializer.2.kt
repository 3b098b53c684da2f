package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.GroupModel

/**
 * Each call builds a new GroupModel; no instance is cached or shared.
 */
internal object GroupModelInitializer : () -> GroupModel {
    override operator fun invoke(): GroupModel {
        return GroupModel()
    }
}
