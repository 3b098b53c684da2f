package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.goodbook_detailModel

// Lazy initializer that creates the activity's goodbook_detailModel
internal object ChagegoodGoodbookDetailModel : () -> goodbook_detailModel {
    /**
     * Returns a fresh instance on every call, with no caching.
     */
    override fun invoke(): goodbook_detailModel {
        return goodbook_detailModel()
    }
}
