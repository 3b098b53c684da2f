/*
 * Supplies a new book_detailModel on every call, usable wherever a no-argument factory is
 * expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.book_detailModel

internal object BookIntroduceBookDetailModel : () -> book_detailModel {
    override fun invoke(): book_detailModel = book_detailModel()
}
