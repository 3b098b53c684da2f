/*
 * Supplies a new BookcaseModel on each call, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.model.BookcaseModel

internal object BookcaseDetailBookcaseModelFactory : () -> BookcaseModel {
    override fun invoke(): BookcaseModel {
        return BookcaseModel()
    }
}
