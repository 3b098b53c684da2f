/*
 * A no-argument function object that builds a new goodbook_introduceModel every time it is
 * invoked.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.model.goodbook_introduceModel

internal object GoodpayBottomGoodbookIntroduceModelFactory : () -> goodbook_introduceModel {
    override fun invoke(): goodbook_introduceModel {
        return goodbook_introduceModel()
    }
}
