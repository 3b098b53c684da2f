/*
 * Returns a new MainModel on every invoke, serving as a () -> MainModel function.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.MainModel

object BookShopMainModelFactory : () -> MainModel {
    override fun invoke(): MainModel {
        return MainModel()
    }
}
