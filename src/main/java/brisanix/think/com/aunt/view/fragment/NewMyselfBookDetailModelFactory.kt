/*
 * Acts as a no-argument function that returns a new book_detailModel on each call.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.book_detailModel

internal object NewMyselfBookDetailModelFactory : () -> book_detailModel {
    override fun invoke(): book_detailModel {
        return book_detailModel()
    }

}
