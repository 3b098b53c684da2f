/*
 * Returns a new BookcaseModel on every invoke, serving as a () -> BookcaseModel function.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.BookcaseModel

object BookShopBookcaseModelFactory : () -> BookcaseModel {
    override fun invoke(): BookcaseModel {
        return BookcaseModel()
    }
}
