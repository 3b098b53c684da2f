/*
 * Function0 that returns a new goodbook_introduceModel on each invoke, for use as a () ->
 * goodbook_introduceModel.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.goodbook_introduceModel

object GoodbookIntroduceModelFactory : Function0<goodbook_introduceModel> {
    override fun invoke(): goodbook_introduceModel {
        return goodbook_introduceModel()
    }

}
