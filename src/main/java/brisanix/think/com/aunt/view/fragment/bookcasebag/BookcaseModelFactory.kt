/*
 * Supplies a fresh BookcaseModel on each invocation, as a no-argument function object.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import brisanix.think.com.aunt.model.BookcaseModel

internal object BookcaseModelFactory : Function0<BookcaseModel> {
    override fun invoke(): BookcaseModel {
        return BookcaseModel()
    }
}
