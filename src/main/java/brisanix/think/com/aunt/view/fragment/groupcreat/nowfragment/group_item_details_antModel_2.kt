package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import brisanix.think.com.aunt.model.AntModel

/**
 * Factory that builds a new AntModel on every call; nothing is cached.
 */
internal object group_item_details_antModel_2 : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()

    }

}
