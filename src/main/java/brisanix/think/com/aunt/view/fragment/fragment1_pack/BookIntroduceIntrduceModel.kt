/*
 * Supplies a new book_intrduceModel on every call, usable wherever a no-argument factory is
 * expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.book_intrduceModel

internal object BookIntroduceIntrduceModel : () -> book_intrduceModel {
    override fun invoke(): book_intrduceModel = book_intrduceModel()
}
