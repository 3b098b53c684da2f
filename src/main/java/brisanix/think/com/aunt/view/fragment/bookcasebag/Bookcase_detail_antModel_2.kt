package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.model.AntModel

/**
 * Factory object: each call returns a new, empty AntModel.
 */
internal object Bookcase_detail_antModel_2 : () -> AntModel {
    override fun invoke(): AntModel {
        return AntModel()
    }
}
