/*
 * Function object whose invoke builds a new LoginModel on each call.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.model.LoginModel

object LoginModelProvider : () -> LoginModel{
    override fun invoke() = LoginModel()
}
