package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.goodbook_introduceModel

// Lazy initializer that creates the activity's goodbook_introduceModel
internal object ChagegoodGoodbookIntroduceModel : () -> goodbook_introduceModel {
    /**
     * Returns a new instance each call, so any caching belongs to the caller.
     */
    override fun invoke(): goodbook_introduceModel {
        return goodbook_introduceModel()
    }
}
