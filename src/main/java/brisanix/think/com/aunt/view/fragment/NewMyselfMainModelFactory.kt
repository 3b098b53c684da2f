/*
 * Each invoke call builds and returns a fresh MainModel.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.MainModel

internal object NewMyselfMainModelFactory : () -> MainModel {
    override fun invoke(): MainModel {
        return MainModel()
    }

}
