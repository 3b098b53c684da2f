/*
 * Function object that returns a new MainModel each time it is invoked.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.model.MainModel

object MainModelProvider : () -> MainModel{
    override fun invoke() = MainModel()
}
