/*
 * Builds a new book_intrduceModel on each invoke, usable wherever a () -> book_intrduceModel is
 * expected.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.book_intrduceModel

object BookIntrduceModelFactory : Function0<book_intrduceModel> {
    override fun invoke(): book_intrduceModel {
        return book_intrduceModel()
    }

}
