/*
 * Supplies a new LoginModel each time this function object is invoked.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.LoginModel

object LoginModelFactory : () -> LoginModel {
    override fun invoke(): LoginModel {
        return LoginModel()
    }
}
