package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.LoginModel

/**
 * Each call builds a new LoginModel; nothing is cached.
 */
internal object LoginModelFactory : () -> LoginModel {
    override fun invoke(): LoginModel {
        return LoginModel()
    }
}
